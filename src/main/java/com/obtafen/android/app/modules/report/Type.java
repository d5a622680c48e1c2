/*
 * Names where a report comes from. Each constant carries the origin string used in REPORT_ACTION
 * statistics, an optional requestSource and the numeric scene sent in UserReportRequest.
 */
package com.obtafen.android.app.modules.report;

public enum Type {
    rvc_video("rvc_video", 1),
    rvc_voice("rvc_voice", 1),

    chat("chat", 3),
    recent_video("profile_history_video", "video", 3),
    recent_voice("profile_history_voice", "voice", 3),
    chat_profile("profile_chat", 4),
    recommend("profile_recommend", 4),
    like_wall("profile_like_me", 3),
    pc_girl("pc", "private_call", 5),

    talent_swipe("swipe", 4),

    recent_history("recent_history", 1); // 最近匹配记录

    public String origin;
    public String requestSource;
    /**
     * Scenes repeat across constants, for example chat and like_wall are both 3, so the scene
     * alone does not identify the type.
     */
    public int scene;

    /**
     * Only recent_video, recent_voice and pc_girl use the three-argument constructor; every other
     * constant gets its requestSource here.
     */
    Type(String origin, int scene) {
        this.origin = origin;
        this.requestSource = "";
        this.scene = scene;
    }

    Type(String origin, String requestSource, int scene) {
        this.origin = origin;
        this.requestSource = requestSource;
        this.scene = scene;
    }
}
