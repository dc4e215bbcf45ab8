// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia, only 5.x is served and is another API): keeps the
// app's data source provider for the video views.
package com.devbrackets.android.exomedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ExoMedia {
    private static DataSourceFactoryProvider sProvider;

    private ExoMedia() {
    }

    public interface DataSourceFactoryProvider {
        @NonNull
        DataSource.Factory provide(@NonNull String userAgent, @Nullable TransferListener listener);
    }

    public static void setDataSourceFactoryProvider(@Nullable DataSourceFactoryProvider provider) {
        sProvider = provider;
    }

    @Nullable
    public static DataSourceFactoryProvider getDataSourceFactoryProvider() {
        return sProvider;
    }
}
