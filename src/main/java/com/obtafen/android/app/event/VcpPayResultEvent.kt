/*
 * Empty marker class with no fields, so its type is the whole message.
 */
package com.obtafen.android.app.event

class VcpPayResultEvent
