/*
 * Parses the daily-task payload and turns it into app-side task objects. Gson fills tasks,
 * extra_reward and remind_me, and the nested GetDailyTask keeps the raw JSON shape: a rowdays
 * section and a list of titled groups of task items. getDailyTaskList and getRowdaysTask convert
 * that raw shape lazily on first call and cache the results in dailyTaskList and mRowdaysTask,
 * which later calls return as they are. Both caches share one RowdaysTask instance. The order of
 * setRowdaysTask and the first getDailyTaskList call therefore decides which object appears in the
 * list.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.RowdaysTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GetDailyTaskResponse extends BaseResponse {
    @SerializedName("extra_reward")
    private ExtraReward mExtraReward;
    @SerializedName("tasks")
    private GetDailyTask tasks;
    private CopyOnWriteArrayList<DailyTask> dailyTaskList;
    @SerializedName("remind_me")
    private boolean remindMe;
    private RowdaysTask mRowdaysTask;

    /**
     * Builds the RowdaysTask once and reuses it on every later call, so changes to tasks after the
     * first call are not picked up. tasks and its rowdays section must be non-null, and both
     * public callers check this first. Task name and reward name are fixed to rowdays, and the
     * reward's gems value is stored as coins.
     */
    private RowdaysTask convertRowdaysTask() {
        if (mRowdaysTask == null) {
            mRowdaysTask = new RowdaysTask();
            mRowdaysTask.setTaskName("rowdays");
            mRowdaysTask.setTaskStatus(tasks.getRowdaysTask().getStatus());
            mRowdaysTask.setDayStreak(tasks.getRowdaysTask().getDayStreak());
            mRowdaysTask.setMaxDay(tasks.getRowdaysTask().getMaxDay());
            mRowdaysTask.setTitle(tasks.getRowdaysTask().getTitle());

            // The single current reward. When it is missing, points, coins, reward type, day and
            // reward name stay at whatever a new RowdaysTask holds by default.
            GetDailyTask.RowdaysTaskResponse.TaskReward itemReward = tasks.getRowdaysTask().getItemReward();
            if (itemReward != null) {
                mRowdaysTask.setPoints(itemReward.getPoints());
                mRowdaysTask.setCoins(itemReward.getGems());
                mRowdaysTask.setRewardType(itemReward.getType());
                mRowdaysTask.setDay(itemReward.getDay());
                mRowdaysTask.setRewardName("rowdays");
            }
        }

        return mRowdaysTask;
    }

    /**
     * Flattens the payload into one list, built once and then returned as the same cached object.
     * The rowdays task, when present, comes first, followed by each group's items in group order
     * and item order. Example: a rowdays section plus groups A with 2 items and B with 1 item
     * gives four entries: rowdays, A1, A2, B1. With tasks null the result is an empty list.
     */
    public List<DailyTask> getDailyTaskList() {
        if (dailyTaskList == null) {
            // CopyOnWriteArrayList lets callers iterate while other code adds or removes entries,
            // with each iterator seeing a snapshot. Because the cached list itself is returned,
            // such edits persist across later calls.
            dailyTaskList = new CopyOnWriteArrayList<>();
            if(tasks != null && tasks.getRowdaysTask() != null){
                // Compiles only because RowdaysTask is assignable to DailyTask. This entry is the
                // same object held in the mRowdaysTask cache.
                RowdaysTask rowdaysTask = convertRowdaysTask();
                dailyTaskList.add(rowdaysTask);
            }
            if (tasks != null && tasks.getGroupTaskList() != null) {
                for (GetDailyTask.GroupTaskList taskList : tasks.getGroupTaskList()){
                    // Each group's list and each item's reward are dereferenced without checks, so
                    // both must be present in the payload.
                    for (GetDailyTask.GroupTaskList.TaskItem taskItem : taskList.getTaskList()){
                        DailyTask dailyTask = new DailyTask();
                        dailyTask.setTaskName(taskItem.getName());
                        dailyTask.setTaskStatus(taskItem.getStatus());
                        dailyTask.setRewardType(taskItem.getItemReward().getType());
                        dailyTask.setRewardCount(taskItem.getItemReward().getAmount());
                        dailyTask.setRewardDay(taskItem.getItemReward().getDay());
                        dailyTask.setTarget(taskItem.getTarget());
                        dailyTask.setTitle(taskItem.getTitle());
                        dailyTask.setIcon(taskItem.getIcon());
                        // Every item is stamped with its group's title, which is how the grouping
                        // survives the flattening.
                        dailyTask.setGroupTitle(taskList.getGroupTitle());
                        // Grouped items take the reward amount as their reward count, whereas the
                        // rowdays task takes points and gems.
                        dailyTask.setRewardRate(taskItem.getRewardRate());
                        dailyTaskList.add(dailyTask);
                    }
                }
            }
        }
        return dailyTaskList;
    }

    public ExtraReward getExtraReward() {
        return mExtraReward;
    }

    /**
     * Returns null when the payload has no tasks or no rowdays section, even if setRowdaysTask
     * stored an object. Otherwise it returns the cached conversion.
     */
    public RowdaysTask getRowdaysTask() {
        if(tasks == null || tasks.getRowdaysTask() == null){
            return null;
        }else {
            return convertRowdaysTask();
        }
    }

    public GetDailyTask getTasks(){
        return tasks;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    /**
     * Replaces the cached rowdays task. Called before the first getDailyTaskList, it becomes the
     * list's first entry instead of a conversion of the payload. Called afterwards, the list still
     * holds the earlier instance, while getRowdaysTask returns the new one.
     */
    public void setRowdaysTask(RowdaysTask rowdaysTask) {
        mRowdaysTask = rowdaysTask;
    }

    /**
     * Start time, end time and a rules string for the extra reward, all returned without
     * conversion.
     */
    public static class ExtraReward {
        @SerializedName("end_at")
        private long endAt;
        @SerializedName("rules")
        private String rules;
        @SerializedName("start_at")
        private long startAt;

        public long getEndAt() {
            return endAt;
        }

        public String getRules() {
            return rules;
        }

        public long getStartAt() {
            return startAt;
        }
    }

    /**
     * Raw JSON shape of the tasks key, kept separate from the DailyTask objects the outer class
     * builds from it.
     */
    public static class GetDailyTask {
        @SerializedName("groups")
        private List<GroupTaskList> mGroupTaskList;
        @SerializedName("rowdays")
        private RowdaysTaskResponse rowdaysTask;

        public List<GroupTaskList> getGroupTaskList() {
            return mGroupTaskList;
        }

        public RowdaysTaskResponse getRowdaysTask() {
            return rowdaysTask;
        }

        /**
         * The rowdays section: streak and maximum day counts, a status string, title and
         * description, the current reward and a full rewards list. Only the current reward feeds
         * convertRowdaysTask. desc and rewardsList are reachable only through their getters.
         */
        public static class RowdaysTaskResponse {
            @SerializedName("day_streak")
            private int dayStreak;
            @SerializedName("desc")
            private String desc;
            @SerializedName("reward")
            private TaskReward itemReward;
            @SerializedName("max_day")
            private int maxDay;
            @SerializedName("rewards")
            private List<TaskReward> rewardsList;
            @SerializedName("status")
            private String status;
            @SerializedName("title")
            private String title;

            public int getDayStreak() {
                return dayStreak;
            }

            public String getDesc() {
                return desc;
            }

            public TaskReward getItemReward() {
                return itemReward;
            }

            public int getMaxDay() {
                return maxDay;
            }

            public List<TaskReward> getRewardsList() {
                return rewardsList;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public static class TaskReward {
                @SerializedName("day")
                private int day;
                @SerializedName("gems")
                private int gems;
                @SerializedName("points")
                private int points;
                private int status;
                @SerializedName("type")
                private String type;

                public int getDay() {
                    return day;
                }

                public int getGems() {
                    return gems;
                }

                public int getPoints() {
                    return points;
                }

                public int getStatus() {
                    return status;
                }

                public String getType() {
                    return type;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }

        /**
         * One titled group. groupTitle is read from the key group_tile, so editing that annotation
         * changes which key is read.
         */
        public static class GroupTaskList {
            @SerializedName("group_tile")
            String groupTitle;
            @SerializedName("list")
            List<TaskItem> taskList;

            public String getGroupTitle() {
                return groupTitle;
            }

            public List<TaskItem> getTaskList() {
                return taskList;
            }

            public static class TaskItem {
                @SerializedName("icon")
                private String icon;
                @SerializedName("reward")
                private TaskItemReward itemReward;
                @SerializedName("name")
                private String name;
                /**
                 * Read from extra_reward_rate and copied into each DailyTask as its reward rate.
                 */
                @SerializedName("extra_reward_rate")
                private int rewardRate;
                @SerializedName("status")
                private String status;
                @SerializedName("target")
                private String target;
                @SerializedName("title")
                private String title;

                public String getIcon() {
                    return icon;
                }

                public TaskItemReward getItemReward() {
                    return itemReward;
                }

                public String getName() {
                    return name;
                }

                public int getRewardRate() {
                    return rewardRate;
                }

                public String getStatus() {
                    return status;
                }

                public String getTarget() {
                    return target;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * Reward for one grouped task: amount, day and a type string, copied into the
                 * DailyTask's reward count, reward day and reward type.
                 */
                public static class TaskItemReward {
                    @SerializedName("amount")
                    private int amount;
                    @SerializedName("day")
                    private int day;
                    @SerializedName("type")
                    private String type;

                    public int getAmount() {
                        return amount;
                    }

                    public int getDay() {
                        return day;
                    }

                    public String getType() {
                        return type;
                    }
                }
            }
        }
    }
}
