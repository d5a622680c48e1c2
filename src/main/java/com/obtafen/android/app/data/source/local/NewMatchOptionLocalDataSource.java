package com.obtafen.android.app.data.source.local;

/**
 * The local store of match options. Its code sits in the remote package under the same name; this
 * is that class under the local package, where its users look for it.
 */
public class NewMatchOptionLocalDataSource extends com.obtafen.android.app.data.source.remote.NewMatchOptionLocalDataSource {
}
