// Stand-in for com.google.android.gms.appindexing.AppIndex of play-services-appindexing 8.4.0
// (not served on Maven Central); only the members this app calls.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/**
 * The App Indexing API token for GoogleApiClient.Builder.addApi. GoogleApiClient.Builder.build()
 * (play-services-basement 8.4.0) creates each added API's client right away, so this API comes
 * with a client, one that indexes nothing: it is never connected, and a connect attempt fails at
 * once with API_UNAVAILABLE.
 */
public final class AppIndex {

    private static final Api.zzc<NoIndexingClient> CLIENT_KEY = new Api.zzc<NoIndexingClient>();

    private static final Api.zza<NoIndexingClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.zza<NoIndexingClient, Api.ApiOptions.NoOptions>() {
                @Override
                public NoIndexingClient zza(Context context, Looper looper, zzf clientSettings,
                        Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
                    return new NoIndexingClient();
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<Api.ApiOptions.NoOptions>("AppIndex.API", CLIENT_BUILDER, CLIENT_KEY);

    private AppIndex() {
    }

    private static final class NoIndexingClient implements Api.zzb {

        @Override
        public void zza(GoogleApiClient.zza connectionCallback) {
            connectionCallback.zza(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
