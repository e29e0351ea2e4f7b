/*
 * Loader callbacks tied to one SignInHubActivity. The loader is built as a zbc over every client
 * returned by GoogleApiClient.getAllClients(). Once it finishes, the activity's result is set from
 * its zba() and zbb() values, and the activity then finishes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;

final class zbv implements LoaderManager.LoaderCallbacks<Void> {
    final SignInHubActivity zba;

    zbv(SignInHubActivity signInHubActivity, byte[] ignored) {
        // Throws NullPointerException at construction if the activity is null, rather than later
        // inside a callback.
        Objects.requireNonNull(signInHubActivity);
        this.zba = signInHubActivity;
    }

    @Override
    public final void onLoadFinished(Loader<Void> loader, Void data) {
        SignInHubActivity signInHubActivity = this.zba;
        signInHubActivity.setResult(signInHubActivity.zba(), this.zba.zbb());
        this.zba.finish();
    }

    @Override
    public final Loader<Void> onCreateLoader(int i, Bundle bundle) {
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoaderReset(Loader<Void> loader) {
    }
}
