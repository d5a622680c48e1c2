/*
 * Holds one daily task record: its name, which serves as its id, a status string, a day streak,
 * reward details and display text, with boolean checks that compare the status or the name against
 * fixed strings. The status checks feed getContinousDays, which lowers the streak for tasks still
 * in the new state. Equality and hashing use the task name alone, so two records with the same
 * name count as equal whatever their other fields hold.
 */
package com.obtafen.android.app.data;

import java.util.Objects;

public class DailyTask {

    /**
     * The constant comes first, so a null status gives false instead of throwing.
     */
    public boolean isNewTask() {
        return "new".equals(getTaskStatus());
    }

    public boolean isCompleteTask() {
        return "completed".equals(getTaskStatus());
    }

    /**
     * True only for the "reclaimed" status, which the field comment describes as the reward
     * already taken.
     */
    public boolean isClaimTask() {
        return "reclaimed".equals(getTaskStatus());
    }

    /**
     * Unlike the three checks above, this one tests the task name, not the status.
     */
    public boolean isRowdayTask() {
        return "rowdays".equals(getTaskName());
    }

    private String taskName;                 // 任务唯一id

    private String taskStatus;               // 任务状态 new、completed、reclaimed 分别为新任务、已完成、领取过奖励

    private int dayStreak;                   //连续天数

    private String rewardName;               // 奖励名称

    private String rewardType;               // 奖励类型

    private int rewardCount;                 // 奖励数量

    private int rewardDay;

    private String title;                    // 标题

    private String target;

    private String icon;                     //icon

    private int rewardRate;

    private String groupTitle;               //分组名称

    public String getTaskName() {
        return taskName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public int getDayStreak() {
        return dayStreak;
    }


    public String getRewardName() {
        return rewardName;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getRewardDay() {
        return rewardDay;
    }

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }

    public String getIcon() {
        return icon;
    }

    public int getRewardRate() {
        return rewardRate;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    /**
     * Because && short-circuits, the decrement runs only for new tasks. For example, a new task
     * with streak 3 gives 2, a new task with streak 0 gives -1 and is clamped to 0, and a
     * completed task with streak 3 stays 3. Only the new-task path is clamped, so a negative
     * streak on any other task is returned as it is.
     */
    public int getContinousDays() {
        int temp = getDayStreak();
        if (isNewTask() && (--temp) < 0) {
            temp = 0;
        }

        return temp;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setDayStreak(int dayStreak) {
        this.dayStreak = dayStreak;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardDay(int rewardDay) {
        this.rewardDay = rewardDay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRewardRate(int rewardRate) {
        this.rewardRate = rewardRate;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * Compares taskName only, so records with the same name but a different status or reward are
     * equal, and two null names are equal through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DailyTask dailyTask = (DailyTask) o;
        return Objects.equals(taskName, dailyTask.taskName);
    }

    /**
     * Hashes the same single field that equals compares, which keeps hash-based collections
     * consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(taskName);
    }

    @Override
    public String toString() {
        return "DailyTask{" +
                ", taskName='" + taskName + '\'' +
                ", taskStatus='" + taskStatus + '\'' +
                ", dayStreak=" + dayStreak +
                ", rewardName='" + rewardName + '\'' +
                ", rewardType='" + rewardType + '\'' +
                ", rewardCount=" + rewardCount +
                ", rewardDay=" + rewardDay +
                ", title='" + title + '\'' +
                ", target='" + target + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                '}';
    }
}
