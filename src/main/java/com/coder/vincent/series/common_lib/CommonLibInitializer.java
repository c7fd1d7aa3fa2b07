/*
 * Registers an androidx.startup Initializer with no dependencies. When it runs, create passes the
 * given context, cast to Application, to d_2.a.b and returns Unit.INSTANCE.
 */
package com.coder.vincent.series.common_lib;

import android.app.Application;
import android.content.Context;

import c5.d_2;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.startup.Initializer;

import org.jetbrains.annotations.NotNull;

/**
 * 通用库初始化配置
 */
public final class CommonLibInitializer implements Initializer<Unit> {
    @Override
    @NotNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list means no other Initializer has to run before this one.
        return CollectionsKt.emptyList();
    }

    @Override
    public Unit create(Context context) {
        // The work is done in c so it can also be called directly with a context, outside the
        // startup framework.
        c(context);
        return Unit.INSTANCE;
    }

    public void c(@NotNull Context context) {
        // The cast throws ClassCastException unless the context passed in is an Application
        // instance.
        d_2.a.b((Application) context);
    }
}
