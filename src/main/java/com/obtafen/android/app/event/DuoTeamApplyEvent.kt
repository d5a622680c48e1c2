/*
 * Holds one DuoReceiveTeamApplyParameter as a read-only property and has no behaviour.
 */
package com.obtafen.android.app.event

import com.obtafen.android.app.data.parameter.DuoReceiveTeamApplyParameter

class DuoTeamApplyEvent(val duoTeamApplyParameter: DuoReceiveTeamApplyParameter)
