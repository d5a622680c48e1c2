/*
 * Holds one user's profile as decoded from JSON through Gson's SerializedName keys, and carries it
 * between Android components as a Parcelable generated by Parcelize. Beyond the decoded data, it
 * adds a local online flag, which the IOnlineBean methods read and write, and two avatar
 * fallbacks. convertCardUser and convertMatchUser copy its fields into the GoddessUser and
 * OldMatchUser models, each taking a different subset. Identity is the id alone. The questions
 * list goes into the parcel as a JSON string through ProfileQuestionListParceler.
 */
package com.obtafen.android.app.modules.staggeredcard.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.GoddessUser
import com.obtafen.android.app.data.NearbyCardUser
import com.obtafen.android.app.data.OldMatchUser
import com.obtafen.android.app.data.ProfileQuestion
import com.obtafen.android.app.data.ReceiveGift
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.modules.staggeredcard.data.user.UserPicture
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.online.IOnlineBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<List<ProfileQuestion>, ProfileQuestionListParceler>
/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor, and Gson
 * starts from these defaults; a key missing from the JSON keeps its default, e.g. a payload
 * without age yields 18.
 */
data class UserInfo(
    var id: Long = 0L,
    @SerializedName("first_name") var firstName: String = "",
    @SerializedName("picture_list") var pictureList: List<UserPicture> = arrayListOf(),
    @SerializedName("nation") var nation: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName("region") var region: String = "",
    @SerializedName("introduction") var introduction: String? = null,
    @SerializedName("age") var age: Int = 18,
    @SerializedName("app_id") var appId: Int = 0,
    // 私密通话计费
    @SerializedName("private_call_fee") var privateCallFee: Int = 0,
    @SerializedName("icon") var icon: String = "",
    @SerializedName("icon_mini") var iconMini: String = "",
    @SerializedName("video_url") var videoUrl: String = "",
    @SerializedName("app_name") var appName: String = "",
    @SerializedName("app_version") var appVersion: String = "",
    @SerializedName("is_talent") var isTalent: Boolean = false,
    @SerializedName("rvc_like_status") var likeStatus: LikeStatus = LikeStatus.empty,

    @SerializedName("gender") var gender: String? = "",

    @SerializedName("questions") var mProfileQuestions: List<ProfileQuestion> = arrayListOf(),
    @SerializedName("is_vcp") var isVcp: Boolean = false,
    @SerializedName("is_svip") var isSvip: Boolean = false,
    @SerializedName("ban_status") var banStatus: Int = 0,
    @SerializedName("nation_code") var nationCode: String = "",
    @SerializedName("official_id") private var officialId: Int = 0,
    @SerializedName("mbx_uid") var mbxUid: String = "",
    @SerializedName("received_gifts") private var mReceiveGiftList: List<ReceiveGift> = ArrayList(),
    @SerializedName("spoken_languages") var languages: List<String> = ArrayList(),
    @SerializedName("zodiac_code") private var zodiac: Int = 0,
    // 本地属性，后台无此项
    var isOnline: Boolean = false,
    // 女生是否支持pc接电话
    @SerializedName("stranger_pc_receive") var enablePcReceive: Boolean = false,
    // 所属女神使用的appID
    @SerializedName("manage_app_id") var manageAppId: Int = 0,
    // 礼物显示开关
    @SerializedName("show_gift_entry") var showGiftEntry: Boolean = false,
    // pc女生任务进度
    @SerializedName("pc_girl_task_level") var pcGirlTaskLevel: String = "",
    // 女神所属机构
    @SerializedName("pc_girl_agency_type") var pcGirlAgencyType: Int = 0,
    // 统一ID
    @SerializedName("union_uid") var unionUid:Long = 0L
): Parcelable, IOnlineBean {
    // The online-status contract identifies this user by mbxUid, not by id.
    override fun getOnlineMbxUid(): String {
        return mbxUid
    }

    override fun isUserOnline(): Boolean {
        return isOnline
    }

    // Changes this instance in place; because equals uses only id, a new flag value does not
    // change its identity in sets or maps.
    override fun setUserOnline(isOnline: Boolean) {
        this.isOnline = isOnline
    }
    // Prefers the full-size image of the first picture; with an empty pictureList it falls back to
    // icon, which may itself be empty.
    fun fetchAvatar(): String {
        if (pictureList.isNotEmpty()) {
            return pictureList[0].fullsize
        }
        return icon
    }

    // Returns icon when iconMini is null or empty, e.g. iconMini "" and icon "a.jpg" gives
    // "a.jpg".
    fun getNotNullIconMini(): String {
        return if (TextUtils.isEmpty(iconMini)) {
            icon
        } else {
            iconMini
        }
    }

    // Unlike convertMatchUser, it carries the gender, pictures, video and questions, but not
    // officialId or pcGirlAgencyType.
    fun convertCardUser(): GoddessUser {
        val card = GoddessUser().apply {
            uid = id
            avatar = icon
            // 性别缺失时默认女性
            gender = if (TextUtils.isEmpty(this@UserInfo.gender) || "" == this@UserInfo.gender) {
                "F"
            } else {
                this@UserInfo.gender
            }
            miniAvatar = iconMini
            firstName = this@UserInfo.firstName
            country = nation
            city = this@UserInfo.city
            age = this@UserInfo.age
            introduction = this@UserInfo.introduction
            region = this@UserInfo.region
            privateCallFee = this@UserInfo.privateCallFee
            // The online flag is written twice, once through the goddessOnline property and once
            // through setIsOnline, so both hold the same value.
            goddessOnline = this@UserInfo.isOnline
            setIsOnline(this@UserInfo.isOnline)
            videoUrl = this@UserInfo.videoUrl
            // picList is assigned only when pictures exist; with none, the GoddessUser keeps the
            // picList it was created with.
            if (pictureList.isNotEmpty()) {
                val list = arrayListOf<NearbyCardUser.NearbyUserPicture>()
                pictureList.forEach {
                    // Each UserPicture is converted on its own, and the order of pictureList is
                    // kept.
                    list.add(NearbyCardUser.NearbyUserPicture.convert(it))
                }
                this.picList = list
            }
            this.appId = this@UserInfo.appId
            this.appName = this@UserInfo.appName
            this.appVersion = this@UserInfo.appVersion
            // isTalent is the source of the target's pc-girl flag.
            this.setIsPcGirl(isTalent)
            this.profileQuestions = mProfileQuestions
            this.setIsVcp(this@UserInfo.isVcp)
            this.isSVip = this@UserInfo.isSvip
            this.banStatus = this@UserInfo.banStatus
            this.mbxUid = this@UserInfo.mbxUid
            this.spokenLanguages = languages
            this.zodiac = this@UserInfo.zodiac
            this.isEnablePcReceive = this@UserInfo.enablePcReceive
            this.likeStatus = this@UserInfo.likeStatus
            this.showGiftEntry = this@UserInfo.showGiftEntry
            this.unionId = this@UserInfo.unionUid
        }
        return card
    }

    // Gender is always "F" here, whatever this profile holds, and pictures, video and questions
    // are not copied.
    fun convertMatchUser(): OldMatchUser {
        val matchUser = OldMatchUser()
        matchUser.uid = id
        matchUser.avatar = icon
        matchUser.gender = "F"
        matchUser.miniAvatar = iconMini
        matchUser.firstName = firstName
        matchUser.country = nation
        matchUser.city = city
        matchUser.age = age
        matchUser.introduction = introduction
        matchUser.region = region
        matchUser.privateCallFee = privateCallFee
        matchUser.appId = appId
        matchUser.appName = appName
        matchUser.appVersion = appVersion
        // OldMatchUser takes online as an integer, so true becomes 1 and false becomes 0.
        matchUser.setOnline(if (this.isOnline) 1 else 0)
        matchUser.likeStatus = likeStatus
        matchUser.setIsVcp(this@UserInfo.isVcp)
        matchUser.setIsSVip(this@UserInfo.isSvip)
        matchUser.banStatus = this@UserInfo.banStatus
        matchUser.officialId = this@UserInfo.officialId
        matchUser.mbxUid = this@UserInfo.mbxUid
        matchUser.spokenLanguages = languages
        matchUser.zodiac = this@UserInfo.zodiac
        matchUser.setEnablePcReceive(this@UserInfo.enablePcReceive)
        matchUser.setIsPcGirl(isTalent)
        matchUser.showGiftEntry = this@UserInfo.showGiftEntry
        matchUser.pcGirlAgencyType = this@UserInfo.pcGirlAgencyType
        matchUser.unionId = this@UserInfo.unionUid
        return matchUser
    }

    // Written by hand and lists every property, private ones included, so a new property must be
    // added here to appear in logs.
    override fun toString(): String {
        return "UserInfo(id=$id, firstName=$firstName, pictureList=$pictureList, nation=$nation, city=$city, region=$region" +
                ", introduction=$introduction, age=$age, appId=$appId, privateCallFee=$privateCallFee, icon=$icon, iconMini=$iconMini" +
                ", videoUrl=$videoUrl, appName=$appName, appVersion=$appVersion, isTalent=$isTalent, likeStatus=$likeStatus, gender=$gender" +
                ", mProfileQuestions=$mProfileQuestions, isVcp=$isVcp, isSvip=$isSvip, banStatus=$banStatus, nationCode=$nationCode, officialId=$officialId" +
                ", mbxUid=$mbxUid, mReceiveGiftList=$mReceiveGiftList, languages=$languages, zodiac=$zodiac, isOnline=$isOnline" +
                ", enablePcReceive=$enablePcReceive, manageAppId=$manageAppId, showGiftEntry=$showGiftEntry, pcGirlTaskLevel=$pcGirlTaskLevel, pcGirlAgencyType=$pcGirlAgencyType" +
                ", unionUid=$unionUid)"
    }

    // Two instances with the same id are equal even when every other field differs, which replaces
    // the data class's field-by-field comparison, also for copy() results.
    override fun equals(other: Any?): Boolean {
        return other is UserInfo && this.id == other.id
    }

    // Kept in step with equals: hashing only id gives equal instances the same hash.
    override fun hashCode(): Int = id.hashCode()

}

/**
 * ProfileQuestion is not Parcelable: the list goes into the parcel as its JSON.
 */
object ProfileQuestionListParceler : Parceler<List<ProfileQuestion>> {
    /**
     * Reads back the string that write stored, so the two must stay at the same position in the
     * parcel; when the conversion yields null, the property gets an empty list instead.
     */
    override fun create(parcel: Parcel): List<ProfileQuestion> {
        return GsonConverter.fromJson<List<ProfileQuestion>>(
            parcel.readString(),
            object : TypeToken<List<ProfileQuestion>>() {}.type
        ) ?: arrayListOf()
    }

    /**
     * Stores the whole list as a single string in the parcel, and create reads that string back.
     */
    override fun List<ProfileQuestion>.write(parcel: Parcel, flags: Int) {
        parcel.writeString(GsonConverter.toJson(this))
    }
}
