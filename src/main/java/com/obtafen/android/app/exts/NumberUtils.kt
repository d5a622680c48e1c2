package com.obtafen.android.app.exts
