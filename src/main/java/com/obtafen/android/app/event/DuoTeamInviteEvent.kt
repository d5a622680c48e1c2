/*
 * Holds one DuoTeamInviteParameter as a read-only property and has no behaviour.
 */
package com.obtafen.android.app.event

import com.obtafen.android.app.data.parameter.DuoTeamInviteParameter

class DuoTeamInviteEvent(val duoTeamInviteParameter: DuoTeamInviteParameter)
