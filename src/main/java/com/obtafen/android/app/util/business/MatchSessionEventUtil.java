/*
 * Tracks streaks of how matches end, in static counters shared across the whole process.
 * onAcceptClick sets a flag that the next finishMatch reads. finishMatch records the reason, bumps
 * or zeroes each streak, then clears the flag, so one click covers only one match. The getters
 * read the current counts and the last reason.
 */
package com.obtafen.android.app.util.business;

import com.obtafen.android.app.data.AppConfigInformation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchSessionEventUtil {

	private final static Logger logger = LoggerFactory.getLogger("MatchSessionEventUtil");

	private static int skipCount = 0;
	private static int acceptCount = 0;
	private static int skippedCount = 0;

	private static boolean accepting = false;

	private static String lastReason; // reason

	/**
	 * Leaves the accept flag and the last reason unchanged.
	 */
	public static void resetSequences() {
		skipCount = 0;
		acceptCount = 0;
		skippedCount = 0;
	}

	public static void finishMatch(String reason, AppConfigInformation configInfo) {
		logger.debug("finishMatch : reason = {}", reason);
		lastReason = reason;
		// An accept counts only if onAcceptClick came since the previous finishMatch and the
		// config is present with auto-accept off; e.g. two such matches then a third without a
		// click gives 1, 2, then 0.
		updateAcceptSequence(accepting && configInfo != null && !configInfo.isAutoAccept());
		// A decline counts the same as a skip, and any other reason zeroes this streak.
		updateSkipSequence("match_skip".equals(reason) || "match_decline".equals(reason));
		updateSkippedSequence("match_skipped".equals(reason));
		accepting = false;
	}

	/**
	 * Accepts in a row, counted by finishMatch.
	 */
	public static int getSequenceAccept() {
		return acceptCount;
	}

	/**
	 * Matches in a row that the partner skipped, counted by finishMatch.
	 */
	public static int getSequenceSkipped() {
		return skippedCount;
	}

	/**
	 * The reason the last match finished with.
	 */
	public static String getCurrentEvent() {
		return lastReason;
	}

	public static void onAcceptClick() {
		accepting = true;
		logger.debug("onAcceptClick");
	}

	private static void updateAcceptSequence(boolean isAccept) {
		if (isAccept) {
			acceptCount += 1;
		} else {
			acceptCount = 0;
		}
		logger.debug("sequenceAccept: Accept = {},sequenceAccept = {}", isAccept, acceptCount);
	}

	private static void updateSkipSequence(boolean isSkip) {
		if (isSkip) {
			skipCount += 1;
		} else {
			skipCount = 0;
		}
		logger.debug("sequenceSkip: skip = {},sequenceSkip = {}", isSkip, skipCount);
	}

	private static void updateSkippedSequence(boolean isSkipped) {
		if (isSkipped) {
			skippedCount += 1;
		} else {
			skippedCount = 0;
		}
		logger.debug("sequenceSkipped: Skipped = {},sequenceSkipped = {}", isSkipped, skippedCount);
	}

}
