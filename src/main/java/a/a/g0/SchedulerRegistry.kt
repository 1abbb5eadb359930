/*
 * Gathers the RxJava schedulers: shared computation and I/O pools held as fields, and the Android
 * main-thread scheduler fetched on each ui() call.
 */
package a.a.g0

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object SchedulerRegistry {

    val cpu: Scheduler = Schedulers.computation()

    val io: Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
