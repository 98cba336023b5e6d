/*
 * Lets a PreferenceActivity use the AppCompat action bar and theming by sending content views,
 * menu inflation, title changes and lifecycle events through one AppCompatDelegate. Subclasses
 * such as SettingActivity call getSupportActionBar once onCreate has run.
 */
package com.pellerio.soccerodds.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ThemedPreferenceActivity extends PreferenceActivity {
    /**
     * Made on first use by getDelegate and kept for the activity's lifetime; it is created with no
     * callback.
     */
    private AppCompatDelegate delegate;

    @Override
    public void addContentView(final View view, final ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    /**
     * Lazy creation means whichever override runs first, even installViewFactory in onCreate, gets
     * the same single delegate.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null)
            delegate = AppCompatDelegate.create(this, null);

        return delegate;
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // installViewFactory must come before super.onCreate so the delegate can supply AppCompat
        // widgets during inflation; each later lifecycle override calls super and then passes the
        // same event to the delegate.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(final CharSequence title, final int color) {
        super.onTitleChanged(title, color);
        // Sends title changes to the delegate so the AppCompat action bar shows them.
        getDelegate().setTitle(title);
    }

    /**
     * These overloads do not call the PreferenceActivity versions; the delegate places the layout
     * inside its own decor, under the action bar.
     */
    @Override
    public void setContentView(final int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(final View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }
}
