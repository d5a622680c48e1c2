/*
 * Declares an empty final class that holds no state or logic.
 */
package com.obtafen.android.app.service;

public final class ServiceStub {}
