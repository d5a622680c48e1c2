/*
 * Holds one DuoTeamInviteResultParameter, and because the property is var, a holder may replace
 * it.
 */
package com.obtafen.android.app.event

import com.obtafen.android.app.data.parameter.DuoTeamInviteResultParameter

class DuoTeamInviteResultEvent(var parameter: DuoTeamInviteResultParameter)
