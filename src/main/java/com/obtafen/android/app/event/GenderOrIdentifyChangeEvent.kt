package com.obtafen.android.app.event

/**
 * user A changes genderorientation or gender
 */
class GenderOrIdentifyChangeEvent
