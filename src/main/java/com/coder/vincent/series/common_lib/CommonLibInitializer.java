package com.coder.vincent.series.common_lib;

import android.app.Application;
import android.content.Context;

import c5.d_2;

import java.util.List;

import mb.p_2;

import nb.l_2;

import o1.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * 通用库初始化配置
 */
public final class CommonLibInitializer implements b_2 {
    @Override
    @NotNull
    public List<Class<? extends b_2<?>>> a() {
        return l_2.e();
    }

    @Override
    public Object b(Context context) {
        c(context);
        return p_2.a;
    }

    public void c(@NotNull Context context) {
        // The context is cast to Application, so any other Context type throws ClassCastException.
        d_2.a.b((Application) context);
    }
}
