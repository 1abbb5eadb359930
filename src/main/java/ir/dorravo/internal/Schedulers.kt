/*
 * Wraps the cpu, io and ui schedulers from SchedulerRegistry so a lambda can run on one of them
 * right away or after a Time delay. Each helper wraps the lambda in FunctionRunnable and returns
 * the Disposable, which cancels the task if disposed before it runs.
 */
package ir.dorravo.internal

import a.a.g0.FunctionRunnable
import a.a.g0.SchedulerRegistry
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import ir.dorravo.utils.Time
import java.util.concurrent.TimeUnit

internal fun cpuThread(): Scheduler = SchedulerRegistry.cpu

internal fun ioThread(): Scheduler = SchedulerRegistry.io

/**
 * scheduleDirect receives the delay in milliseconds, as returned by Time.toMillis.
 */
internal fun cpuThread(delay: Time, f: () -> Unit): Disposable {
    return cpuThread().scheduleDirect(FunctionRunnable(f), delay.toMillis(), TimeUnit.MILLISECONDS)
}

internal fun ioThread(delay: Time, f: () -> Unit): Disposable {
    return ioThread().scheduleDirect(FunctionRunnable(f), delay.toMillis(), TimeUnit.MILLISECONDS)
}

internal fun cpuThread(f: () -> Unit): Disposable {
    return cpuThread().scheduleDirect(FunctionRunnable(f))
}

internal fun ioThread(f: () -> Unit): Disposable {
    return ioThread().scheduleDirect(FunctionRunnable(f))
}

/**
 * Unlike cpu and io, the ui scheduler is fetched through a function call each time.
 */
internal fun uiThread(): Scheduler = SchedulerRegistry.ui()

internal fun uiThread(delay: Time, f: () -> Unit): Disposable {
    return uiThread().scheduleDirect(FunctionRunnable(f), delay.toMillis(), TimeUnit.MILLISECONDS)
}

internal fun uiThread(f: () -> Unit): Disposable {
    return uiThread().scheduleDirect(FunctionRunnable(f))
}
