/*
 * Submits an answer for an agent route. The constructor fills the token, agent id, route index,
 * answer index, message and answer in one call, while targetUid is set afterwards through its own
 * setter.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SubmitAnswerRequest extends BaseRequest {

    @SerializedName("msg")
    private String msg;

    /**
     * Not taken by the constructor, so it is sent as 0 unless setTargetUid runs before sending.
     */
    @SerializedName("target_uid")
    private long targetUid;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    @SerializedName("agent_id")
    private String agentId;

    @SerializedName("route_index")
    private int routeIndex;

    @SerializedName("answer_index")
    private int answerIndex;

    @SerializedName("answer")
    private String answer;

    public SubmitAnswerRequest(String token, String agentId, int routeIndex, int answerIndex, String msg, String answer) {
        // token is not declared in this class, so it is a field inherited from BaseRequest.
        this.token = token;
        this.agentId = agentId;
        this.routeIndex = routeIndex;
        this.answerIndex = answerIndex;
        this.msg = msg;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
