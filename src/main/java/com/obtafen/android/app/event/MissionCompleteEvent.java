package com.obtafen.android.app.event;

/**
 * 任务完成的事件
 */
public class MissionCompleteEvent {
}
