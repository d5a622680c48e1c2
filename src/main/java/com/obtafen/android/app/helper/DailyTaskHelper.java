/*
 * Runs daily-task work on a worker thread owned by the helper. getInstance starts that thread and
 * binds a DailyTaskHandler to its looper. Each repository method called from another thread packs
 * its arguments into a Message and re-enters itself on the worker. Repository results go back to
 * callers wrapped in runOnMainThread. setCurrentUser supplies the user that onThreadStart waits
 * for and that every repository call passes along, and exit2 tears the thread down and clears the
 * singleton. A CountDownTimer sends listeners the seconds left in the extra-reward window and
 * refreshes the repository when the window ends.
 */
package com.obtafen.android.app.helper;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.request.ReclaimDailyTaskRequest;
import com.obtafen.android.app.data.response.GetCurrentUserV4Response;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.DailyTaskLocalDataSource;
import com.obtafen.android.app.data.source.remote.DailyTaskRemoteDataSource;
import com.obtafen.android.app.data.source.repo.DailyTaskRepository;
import com.obtafen.android.app.event.ClaimSignInTaskSuccessEvent;
import com.obtafen.android.app.event.DailyEventFinishEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * singleton daily task list operation
 */
public class DailyTaskHelper extends AbstractThreadHelper {
	private static final Logger logger = LoggerFactory.getLogger(DailyTaskHelper.class);
	/**
	 * Volatile because onThreadStart polls it while setCurrentUser writes it from callers. It is
	 * null until setCurrentUser runs, and null again after exit2.
	 */
	private volatile OldUser currentUser;
	/**
	 * At most one timer is held: startCountDown cancels the previous one before replacing it, and
	 * cancelCountDown sets the field back to null.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Created lazily by addListener. Null means no listener was ever added, which notifyListeners
	 * and removeListener both check for.
	 */
	private List<Listener> listeners;
	private DailyTaskRepository repository;

	/**
	 * Assigned in getInstance and bound to the worker looper. Message codes 1 to 5 select the
	 * methods that DailyTaskHandler dispatches.
	 */
	private DailyTaskHandler handler;

	/**
	 * Published by getInstance and set back to null by exit2.
	 */
	private static volatile DailyTaskHelper instance;
	private static final Object instanceLock = new Object();

	public DailyTaskHelper() {
		repository = new DailyTaskRepository(new DailyTaskLocalDataSource(), new DailyTaskRemoteDataSource());
	}

	/**
	 * Uses double-checked locking. The helper is started and its handler assigned before the
	 * volatile field publishes it, so any thread that sees a non-null instance can post messages
	 * at once. After exit2 nulls the field, the next call builds a new helper and thread.
	 */
	public static DailyTaskHelper getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					DailyTaskHelper helper = new DailyTaskHelper();
					helper.start();
					helper.handler = new DailyTaskHandler(helper.getWorkerLooper(), helper);
					instance = helper;
				}
			}
		}
		return instance;
	}

	public void startCountDown(GetDailyTaskResponse response) {
		if (isExtraRewardActive(response)) {
			// Seconds left until the reward ends, never below 1. An endAt 90 s ahead gives 90; an
			// endAt already passed gives 1, so a timer is still created and started.
			long countDownTime = Math.max(response.getExtraReward().getEndAt() - TimeUtil.currentSeconds(), 1L);
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Total length in milliseconds, ticking once per second; for example, 90 s becomes
			// 90000 ms.
			countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Reports whole seconds left, truncated: 89600 ms left reports 89.
					notifyListeners(millisUntilFinished / 1000);
				}

				@Override
				public void onFinish() {
					// Drops the expired timer, then refreshes with notifyFinished true so
					// DailyEventFinishEvent is posted after the repository refresh.
					cancelCountDown();
					refresh2(true);
				}
			};
			countDownTimer.start();
		}
	}

	final boolean canEnterToday(GetDailyTaskResponse res) {
		// True only when the extra reward is running and the timestamp saved under this key is on
		// an earlier day, as judged by TimeUtil.isPastDay.
		long lastGetTime = SharedPrefUtils.getInstance().getLong("LAST_ENTER_DAILY_TASK_TIME");
		return isExtraRewardActive(res) && TimeUtil.isPastDay(lastGetTime);
	}

	/**
	 * Called on every timer tick; listeners are visited in the order they were added.
	 */
	private void notifyListeners(long time) {
		if (listeners != null) {
			for (Listener listener : listeners) {
				listener.onTick2(time);
			}
		}
	}

	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Marks a task complete for the current user. Off the worker, it posts code 5 with the array
	 * {taskName, callback}, and DailyTaskHandler unpacks that array by position. On the worker,
	 * the updated task or an error reaches callback through runOnMainThread.
	 */
	public void updateCompleteTask2(String taskName, BaseSetObjectCallback<DailyTask> callback) {
		if (Thread.currentThread() != this) {
			logger.debug("updateCompleteTask({}) - worker thread asynchronously", callback);
			Message msg = new Message();
			msg.what = 5;
			msg.obj = new Object[] { taskName, callback };
			handler.sendMessage(msg);
			return;
		}
		repository.updateCompleteTask(currentUser, taskName, new BaseDataSource.SetDataSourceCallback<DailyTask>() {
			@Override
			public void onUpdated(@NonNull final DailyTask dailyTask) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callback.onFinished(dailyTask);
					}
				});
			}

			@Override
			public void onError() {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callback.onError("update complete task fail");
					}
				});
			}
		});
	}

	@Override
	protected void onThreadStart() {
		// Polls every 20 ms until setCurrentUser supplies a user or the helper stops running. An
		// interrupt only cuts one sleep short.
		for (; isRunning() && currentUser == null;) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			logger.debug("wait for currentUser in " + getClass().getSimpleName());
		}
		// 两重检测，如果没有设置用户，直接退出
		if (!isRunning()) {
			// Reached when the helper stopped before any user arrived, so exit2 shuts it down.
			exit2();
		}
	}

	/**
	 * The list is created on first use; a listener already added is not added again.
	 */
	public void addListener(Listener listener) {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(Listener listener) {
		if (listeners != null) {
			// Removing an unknown listener, or removing before any add, changes nothing.
			listeners.remove(listener);
		}
	}

	/**
	 * Claims a sign-in task again on the server. It returns without calling callback when there is
	 * no user or no task. On success it updates the cached user's money and match score, marks the
	 * task complete and reports a statistic. It then calls callback.onFetched immediately, without
	 * waiting for the user save or the task update. An unsuccessful response or a transport
	 * failure goes to onError instead.
	 */
	public void reclaimSignInTask2(final RowdaysTask rowdaysTask, final BaseGetObjectCallback<ReclaimSignInTaskResponse> callback) {
		if (currentUser == null || rowdaysTask == null){
			return;
		}

		ReclaimDailyTaskRequest request = new ReclaimDailyTaskRequest();
		request.setToken(currentUser.getToken());
		request.setTaskName(rowdaysTask.getTaskName());

		ApiEndpointClient.getService().reclaimSignInTask(request).enqueue(new retrofit2.Callback<HttpResponse<ReclaimSignInTaskResponse>>() {
			@Override
			public void onResponse(@NonNull Call<HttpResponse<ReclaimSignInTaskResponse>> call, @NonNull Response<HttpResponse<ReclaimSignInTaskResponse>> response) {
				if (HttpRequestUtil.isSuccess(response)){
					ReclaimSignInTaskResponse reclaimSignInTaskResponse = response.body().getData();

					// The reclaim response embeds fresh account figures, which are copied onto the
					// cached user below.
					final GetCurrentUserV4Response getCurrentUserResponse = reclaimSignInTaskResponse.getGetCurrentUserResponse();
					CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
						@Override
						public void onFetched(OldUser currentUser) {
							currentUser.setMoney(getCurrentUserResponse.getMoney());
							currentUser.setMatchScore(getCurrentUserResponse.getScore());
							CurrentUserHelper.getInstance().setCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<OldUser>() {
								@Override
								public void onFinished(OldUser object) {
									EventBus.getDefault().post(new UserInfoChangedMessageEvent());
								}
							});
						}
					});

					// ClaimSignInTaskSuccessEvent is posted only when the repository update
					// succeeds. An error from the update is not passed on to the caller.
					DailyTaskHelper.getInstance().updateCompleteTask2(rowdaysTask.getTaskName(), new BaseSetObjectCallback<DailyTask>() {
						@Override
						public void onFinished(DailyTask result) {
							EventBus.getDefault().post(new ClaimSignInTaskSuccessEvent());
						}

						@Override
						public void onError(String content) {

						}
					});

					StatisticUtils builder = StatisticUtils.event("DAILY_TASK_CLAIM_CLICK")
							.put("checkin_type", "row_days")
							.put("days", String.valueOf(rowdaysTask.getDayStreak()))
							.put("source", "check_in");
					// Reads the helper's field, not the callback's user, and adds sign_up=d1 when
					// isLessOneDayCreate() holds.
					if (currentUser != null && currentUser.isLessOneDayCreate()) {
						builder.put("sign_up", "d1");
					}
					builder.report();

					callback.onFetched(reclaimSignInTaskResponse);
				}else{
					callback.onError("api no data");
				}
			}

			@Override
			public void onFailure(@NonNull Call<HttpResponse<ReclaimSignInTaskResponse>> call, @NonNull Throwable t) {
				callback.onError("api onFailure");
			}
		});
	}

	/**
	 * True while the per-day counter kept by setCurrentUser is below 3: counts 0, 1 and 2 give
	 * true, and 3 or more give false.
	 */
	public boolean shouldShowEntranceAnim(){
		int count = SharedPrefUtils.getInstance().getInt("DISCOVER_DAILY_TASK_ENTRANCE_ANIM_COUNT");
		return count < 3;
	}

	/**
	 * Cancels the timer and stops running from whatever thread calls it. If the caller is not the
	 * worker, it then posts code 2 so the looper quit and the cleanup happen on the worker itself.
	 */
	public final void exit2() {
		cancelCountDown();
		stopRunning();
		if (Thread.currentThread() != this) {
			logger.debug("exit() = worker thread asynchronously");
			handler.sendEmptyMessage(2);
			return;
		}
		// Looper.quit discards messages still queued. release then makes handleMessage ignore any
		// later ones, and clearing instance lets the next getInstance build a fresh helper.
		getWorkerLooper().quit();
		// 清除handler
		handler.release();
		currentUser = null;
		instance = null;
	}

	/**
	 * Follows the same hop to the worker as getDailyTasks2, using code 4 with the callback as the
	 * message object.
	 */
	public void getCompleteTaskCount2(final BaseGetObjectCallback<Integer> callback) {
		if (Thread.currentThread() != this) {
			logger.debug("getCompleteTaskCount({}) - worker thread asynchronously", callback);
			Message msg = new Message();
			msg.what = 4;
			msg.obj = callback;
			handler.sendMessage(msg);
			return;
		}
		repository.getCompleteTaskCount(currentUser, new BaseDataSource.GetDataSourceCallback<Integer>() {
			@Override
			public void onLoaded(@NonNull final Integer data) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callback.onFetched(data);
					}
				});
			}

			@Override
			public void onDataNotAvailable() {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callback.onError("can complete task complete count");
					}
				});
			}
		});
	}

	/**
	 * Plain alias of getDailyTasks2.
	 */
	public void getDailyTasks(BaseGetObjectCallback<GetDailyTaskResponse> callback) {
		getDailyTasks2(callback);
	}

	/**
	 * Answers whether the daily-task entry can be shown today, from a fresh task list.
	 */
	public void canEnterToday(BaseGetObjectCallback<Boolean> callback) {
		// The adapter turns the fetched list into the result of canEnterToday(response) and passes
		// fetch errors through unchanged.
		CanEnterTodayCallback taskCallback = new CanEnterTodayCallback();
		taskCallback.callback = callback;
		taskCallback.helper = this;
		getDailyTasks2(taskCallback);
	}

	/**
	 * Off the worker, it posts code 1 carrying the callback and returns. On the worker, it loads
	 * the list for currentUser and reports the data, or "can not get daily task list", through
	 * runOnMainThread.
	 */
	public void getDailyTasks2(final BaseGetObjectCallback<GetDailyTaskResponse> callback) {
		if (Thread.currentThread() != this) {
			logger.debug("getDailyTasks({}) - worker thread asynchronously", callback);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = callback;
			handler.sendMessage(msg);
			return;
		}
		repository.getDailyTasks(currentUser, new BaseDataSource.GetDataSourceCallback<GetDailyTaskResponse>() {
			@Override
			public void onLoaded(@NonNull final GetDailyTaskResponse data) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callback.onFetched(data);
					}
				});
			}

			@Override
			public void onDataNotAvailable() {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callback.onError("can not get daily task list");
					}
				});
			}
		});
	}

	/**
	 * Active inside the half-open range [startAt, endAt): with startAt 100 and endAt 200, a time
	 * of 100 counts and 200 does not. A null response or a missing extra reward gives false.
	 */
	public boolean isExtraRewardActive(GetDailyTaskResponse res) {
		if (res == null) {
			return false;
		}
		GetDailyTaskResponse.ExtraReward extraReward = res.getExtraReward();
		return extraReward != null && TimeUtil.currentTime() < extraReward.getEndAt() &&
				TimeUtil.currentTime() >= extraReward.getStartAt();
	}

	/**
	 * Synchronized setter that also ends onThreadStart's wait. The entrance-animation counter
	 * resets to 0 on a new day, compared with the time markEntranceAnimShown stored, and otherwise
	 * grows by one per call. For example, on the same day a count of 2 becomes 3, so
	 * shouldShowEntranceAnim turns false.
	 */
	public synchronized DailyTaskHelper setCurrentUser(OldUser currentUser) {
		this.currentUser = currentUser;
		if (TimeUtil.isNewDay(SharedPrefUtils.getInstance().getLong("DISCOVER_DAILY_TASK_ENTRANCE_ANIM_TIME"))){
			SharedPrefUtils.getInstance().putInt("DISCOVER_DAILY_TASK_ENTRANCE_ANIM_COUNT", 0);
		}else{
			int count = SharedPrefUtils.getInstance().getInt("DISCOVER_DAILY_TASK_ENTRANCE_ANIM_COUNT");
			SharedPrefUtils.getInstance().putInt("DISCOVER_DAILY_TASK_ENTRANCE_ANIM_COUNT", count + 1);
		}

		// Off the worker, both calls go through the same handler, so the refresh is queued ahead
		// of the task fetch.
		refresh2(false);
		getDailyTasks2(new BaseGetObjectCallback.SimpleCallback<GetDailyTaskResponse>());
		return this;
	}

	/**
	 * Code 3 carries notifyFinished boxed as a Boolean. On the worker, the repository is refreshed
	 * and, if asked, DailyEventFinishEvent is posted.
	 */
	public void refresh2(boolean notifyFinished) {
		if (Thread.currentThread() != this) {
			logger.debug("refresh() - worker thread asynchronously");
			Message msg = new Message();
			msg.what = 3;
			msg.obj = notifyFinished;
			handler.sendMessage(msg);
			return;
		}
		repository.refresh();
		if (notifyFinished) {
			EventBus.getDefault().post(new DailyEventFinishEvent());
		}
	}

	public void markEntranceAnimShown(){
		// Stores the time that setCurrentUser later checks with TimeUtil.isNewDay to decide
		// whether to reset the counter.
		SharedPrefUtils.getInstance().putLong("DISCOVER_DAILY_TASK_ENTRANCE_ANIM_TIME", TimeUtil.now());
	}

	/**
	 * Receives the seconds left in the extra-reward window on each timer tick.
	 */
	public interface Listener {
		void onTick2(long seconds);
	}

	/**
	 * Dispatches queued calls back into the helper on the worker looper: code 1 is getDailyTasks2,
	 * 2 is exit2, 3 is refresh2, 4 is getCompleteTaskCount2 and 5 is updateCompleteTask2. release
	 * clears the helper reference so that later messages are ignored.
	 */
	private static class DailyTaskHandler extends Handler {
		private DailyTaskHelper helper;

		public DailyTaskHandler(Looper looper, DailyTaskHelper helper) {
			super(looper);
			this.helper = helper;
		}

		public void release() {
			this.helper = null;
		}

		@Override
		public void handleMessage(Message msg) {
			// Read once into a local so a release between the check and the dispatch cannot null
			// it mid-call.
			DailyTaskHelper helper = this.helper;
			if (helper == null) {
				logger.debug("handler is already released" + msg.what);
				return;
			}
			switch (msg.what) {
				case 1:
					helper.getDailyTasks2((BaseGetObjectCallback<GetDailyTaskResponse>) msg.obj);
					break;
				case 2:
					helper.exit2();
					break;
				case 3:
					helper.refresh2((Boolean) msg.obj);
					break;
				case 4:
					helper.getCompleteTaskCount2((BaseGetObjectCallback<Integer>) msg.obj);
					break;
				case 5:
					// Index 0 is the task name and index 1 the callback, matching how
					// updateCompleteTask2 builds the array.
					Object[] obj = (Object[]) msg.obj;
					helper.updateCompleteTask2((String) obj[0], (BaseSetObjectCallback<DailyTask>) obj[1]);
					break;
			}
		}
	}

	/**
	 * Adapts a task-list callback into the Boolean answer for canEnterToday. callback is a raw
	 * type, so onFetched receives a boxed Boolean without a compile-time type check.
	 */
	private static class CanEnterTodayCallback implements BaseGetObjectCallback<GetDailyTaskResponse> {
		BaseGetObjectCallback callback;
		DailyTaskHelper helper;

		@Override
		public void onFetched(GetDailyTaskResponse response) {
			boolean canEnterToday = helper.canEnterToday(response);
			callback.onFetched(canEnterToday);
		}

		@Override
		public void onError(String content) {
			callback.onError(content);
		}
	}
}
