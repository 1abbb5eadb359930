/*
 * Subscribes to a Maybe with only a success handler and sends any error to Mlog under the "Rx"
 * tag; an empty completion does nothing.
 */
package ir.dorravo.utils.rx

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import ir.dorravo.utils.log.Mlog

fun <T : Any> Maybe<T>.subscribeBy(onSuccess: (T) -> Unit): Disposable =
        subscribe(onSuccess) { Mlog.error("Rx", it) }
