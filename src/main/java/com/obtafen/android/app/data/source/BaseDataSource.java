/*
 * Defines the callback pair for reads (onLoaded/onDataNotAvailable) and for writes
 * (onUpdated/onError), plus refresh() for every extending source.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

public interface BaseDataSource {
    interface GetDataSourceCallback<T> {
        void onLoaded(@NonNull T value);

        void onDataNotAvailable();
    }

    interface SetDataSourceCallback<T> {
        void onUpdated(@NonNull T value);

        void onError();
    }

    void refresh();
}
