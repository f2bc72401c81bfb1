/*
 * Extension properties that give services, activities and fragments their Dagger components by
 * casting the Application to DaggerComponentProvider. If the Application does not implement that
 * interface, the cast throws ClassCastException. Fragments reach the Application through
 * requireActivity, so they must be attached.
 */
package com.evrilin.di

import android.app.Service
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.evrilin.di.activity.SignInComponent
import com.evrilin.di.app.AppComponent
import com.evrilin.di.logged.UserComponent

/* background */

val Service.injector: AppComponent
    get() {
        return (application as DaggerComponentProvider).component
    }

/* activity */

val AppCompatActivity.injector: AppComponent
    get() {
        return (application as DaggerComponentProvider).component
    }

val AppCompatActivity.signInInjector: SignInComponent
    get() {
        return (application as DaggerComponentProvider).signInComponent
    }

val AppCompatActivity.userInjector: UserComponent
    get() {
        return (application as DaggerComponentProvider).userComponent
    }

/* fragment */

val Fragment.userInjector: UserComponent
    get() {
        // requireActivity throws unless the fragment is attached.
        return (requireActivity().application as DaggerComponentProvider).userComponent
    }

/**
 * DialogFragment is a Fragment, so this resolves exactly as Fragment.userInjector does.
 */
val DialogFragment.userInjector: UserComponent
    get() {
        return (requireActivity().application as DaggerComponentProvider).userComponent
    }
