/*
 * Bottom dialog that lists share channels and, when an item is tapped, requests a squad invite
 * link and passes it to ShareService through the channel mapped from the tapped position.
 * setShareData must be called before any tap, because the tap handler reads the view model and
 * user that it sets. When the view is created, the dialog builds the list and starts fetching
 * share texts from SquadConfigHelper. Those texts stay empty until the fetch returns, so an early
 * tap shares with empty texts. Every tap that passes the double-click check sends a
 * SQUAD_INVITE_SEND statistics event.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.view.View
import com.obtafen.android.BuildConfig
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.ShareMedia
import com.obtafen.android.app.data.response.SquadConfigResponse
import com.obtafen.android.app.helper.SquadConfigHelper
import com.obtafen.android.app.mvp.discover.DuoTeamViewModel
import com.obtafen.android.app.mvp.discover.adapter.DuoShareAdapter
import com.obtafen.android.app.mvp.discover.view.MediaDecoration
import com.obtafen.android.app.modules.share.IShareService
import com.obtafen.android.app.modules.share.ShareService
import com.obtafen.android.app.util.DoubleClickUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogDuoShareBinding

class DuoShareDialog : BaseDialog() {

    /**
     * Set by setShareData and read only for channels 10 and 11, which use its avatar.
     */
    private lateinit var oldUser: OldUser
    /**
     * These texts start empty and are filled only when fetchShareConfig gets a non-null response.
     * An error leaves them empty.
     */
    private var tencentShareTitle = ""
    private var tencentShareDesc = ""
    private var shareDesc = ""

    private lateinit var binding: DialogDuoShareBinding
    private lateinit var duoTeamViewModel: DuoTeamViewModel

    /**
     * Passed to ShareService.shareContent for channel 11, while wxListener is passed to shareMedia
     * for channel 10.
     */
    private val mListener: IShareService.OnShareListener = object : IShareService.OnShareListener {

    }
    private val wxListener: IShareService.OnShareListener = object : IShareService.OnShareListener {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomStyle(true)
        setCancelableOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before initShareView, which writes the adapter into
        // binding.shareList.
        binding = DialogDuoShareBinding.bind(view)
        initShareView()
        fetchShareConfig()
    }

    fun fetchShareConfig(){
        SquadConfigHelper.getInstance().fetchConfig(object : BaseGetObjectCallback<SquadConfigResponse> {
            override fun onFetched(response: SquadConfigResponse?) {
                response?.let {
                    tencentShareTitle = it.tencentShareTitle
                    tencentShareDesc = it.tencentShareDesc
                    shareDesc = it.shareDesc
                }
            }

            override fun onError(error: String?) {

            }
        })
    }

    fun initShareView() {;
        val mediaNames = if (BuildConfig.IS_GOOGLE_PLAY) CCApplication.getInstance().resources.getStringArray(R.array.dialog_share_google_gps_names) else CCApplication.getInstance().resources.getStringArray(R.array.dialog_share_names)
        val mediaValues = if (BuildConfig.IS_GOOGLE_PLAY) CCApplication.getInstance().resources.getStringArray(R.array.dialog_share_google_gps_values) else CCApplication.getInstance().resources.getStringArray(R.array.dialog_share_values)
        // A list position maps to a channel code by index. For example, in a non-Google Play
        // build, position 2 maps to channel 10.
        val shareChannels = if (BuildConfig.IS_GOOGLE_PLAY) listOf(9, 1, 7, 4, 4) else listOf(9, 1, 10, 11)
        val shareAdapter = DuoShareAdapter()
        shareAdapter.setOnItemClickListener { position ->
            if (DoubleClickUtil.isDoubleClick()) return@setOnItemClickListener
            val channel = shareChannels[position]
            // The channel is reported when tapped, before the link is requested.
            reportInviteChannel(channel)
            duoTeamViewModel.requestSquadLink { squadLinkInfo ->
                if ((channel == 1 || channel == 9) || BuildConfig.IS_GOOGLE_PLAY) {
                    // The link is passed on its own and also appended to shareDesc as the share
                    // text.
                    ShareService.shareByChannel(
                        this@DuoShareDialog,
                        channel,
                        squadLinkInfo.link,
                        shareDesc + squadLinkInfo.link)
                    return@requestSquadLink
                }
                when (channel) {
                    10 -> {
                        // Channels 10 and 11 close the dialog before handing off to the share
                        // call, while the shareByChannel path leaves it open.
                        dismissDialog()
                        ShareService.shareMedia(
                            requireActivity(),
                            oldUser.avatar,
                            tencentShareTitle,
                            tencentShareDesc,
                            squadLinkInfo.link,
                            wxListener)
                        return@requestSquadLink
                    }
                    11 -> {
                        dismissDialog()
                        ShareService.shareContent(
                            requireActivity(),
                            oldUser.avatar,
                            tencentShareTitle,
                            tencentShareDesc,
                            squadLinkInfo.link,
                            mListener)
                        return@requestSquadLink
                    }
                }
            }
        }
        // Names and values are paired by index, so each values array must be at least as long as
        // its names array.
        val shareMedias = ArrayList<ShareMedia>()
        for (i in mediaNames.indices) {
            shareMedias.add(ShareMedia(mediaNames[i], mediaValues[i]))
        }
        binding.shareList.adapter = shareAdapter
        binding.shareList.addItemDecoration(MediaDecoration())
        shareAdapter.updateData(shareMedias)
    }

    /**
     * If this is not called before a tap, the lateinit fields throw
     * UninitializedPropertyAccessException when the tap handler reads them.
     */
    fun setShareData(duoViewModel: DuoTeamViewModel, oldUser: OldUser) {
        duoTeamViewModel = duoViewModel
        this.oldUser = oldUser
    }

    fun reportInviteChannel(channel: Int) {
        // An unlisted code is reported with an empty name. For example, channel 9 is reported as
        // "system".
        val channelName = when (channel) {
            1 -> "copy_link"
            2 -> "snapchat"
            4 -> "whatsapp"
            7 -> "messenger"
            9 -> "system"
            10 -> "wechat"
            11 -> "QQ"
            else -> ""
        }
        val map = HashMap<String, String>()
        map["invite_channel"] = channelName
        StatisticUtils.event("SQUAD_INVITE_SEND").params(map).send()
    }

    override fun getLayoutResId() = R.layout.dialog_duo_share

}
