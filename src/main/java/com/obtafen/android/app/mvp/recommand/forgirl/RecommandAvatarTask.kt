/*
 * Holds a recommendation mode and the callback that receives avatar results, and looks up user
 * avatars for given IDs. The companion functions expose the private mode and lookup to other
 * callers, such as ImplFetchCardListCallback.
 */
package com.obtafen.android.app.mvp.recommand.forgirl

import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.helper.GetOtherInformationHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode
import kotlin.jvm.JvmStatic

class RecommandAvatarTask(recMode: RecMode, callback: BaseGetObjectCallback<Map<Int, String>>) {
    /**
     * The setter is private, so the callback is fixed at construction.
     */
    var callback: BaseGetObjectCallback<Map<Int, String>> = callback
        private set

    private var recMode: RecMode = recMode


    companion object{

        @JvmStatic
        fun fetch(task: RecommandAvatarTask,ls:Array<Long>, completion: BaseGetObjectCallback<Map<Int, String>>, position: Int){
            task.fetchUsersInfo(ls,completion,position)
        }

        @JvmStatic
        fun getRecMode(task: RecommandAvatarTask):RecMode{
            return task.recMode
        }
    }

    private fun fetchUsersInfo(ls:Array<Long>,completion: BaseGetObjectCallback<Map<Int, String>>, position: Int) {
        GetOtherInformationHelper.getInstance().getUsersInfo(ls.toList(),object:BaseGetObjectCallback<List<UserInfo>>{
            override fun onFetched(t: List<UserInfo>?) {
                if (t.isNullOrEmpty()) {
                    // A null or empty result is reported with the same "error" message as a failed
                    // request.
                    completion.onError("error")
                } else {
                    val map = HashMap<Int, String>()
                    // Only the first returned user's avatar is kept, keyed by position; e.g. ids
                    // [42] with position 1 give a one-entry map from 1 to that user's avatar.
                    map[position] = t?.get(0)!!.fetchAvatar()
                    completion.onFetched(map)
                }
            }

            override fun onError(message: String?) {
                completion.onError("error")
            }

        })
    }
}
