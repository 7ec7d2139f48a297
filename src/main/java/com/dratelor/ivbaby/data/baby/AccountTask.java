/*
 * Base for chained steps. execute first runs the parent when it has no successful result, passes
 * the parent's outcome to runStep, stores the outcome and reports it to the registered callbacks.
 * A failure is retried by calling execute again whenever any callback's onResult returns true.
 * Results persist between runs, so a succeeded step is skipped as a parent until reset or cancel
 * clears it.
 */
package com.dratelor.ivbaby.data.baby;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

abstract class AccountTask {
    List<CallbackWrapper> callbacks;
    AccountResult result;
    AccountTask parent;
    boolean aborted = false;

    AccountTask(AccountTask parent) {
        this.parent = parent;
    }

    abstract AccountResult runStep(AccountResult parentResult);

    void addCallback(AccountCallback callback) {
        addCallbackWithFlag(callback, true);
    }

    void addCallbackWithFlag(AccountCallback callback, boolean removeOnFail) {
        // With removeOnFail set and a result already present, the callback is told at once and
        // never stored. Without the flag, it is stored and also told the current result.
        if (result != null && removeOnFail) {
            if (isSucceeded()) {
                callback.onStep(AccountManager.getInstance(), result);
            } else {
                callback.onResult(result);
            }
        } else {
            if (callbacks == null) {
                callbacks = new ArrayList<CallbackWrapper>(4);
            }

            CallbackWrapper c = new CallbackWrapper(callback, removeOnFail);
            callbacks.add(c);

            if (result != null) {
                if (isSucceeded()) {
                    callback.onStep(AccountManager.getInstance(), result);
                } else {
                    callback.onResult(result);
                }
            }
        }
    }

    boolean notifyCallbacks(AccountResult result) {
        boolean pre_jump = false;
        if (callbacks != null) {
            boolean jump;
            if (callbacks.size() == 0) {
                return false;
            }

            CallbackWrapper c;
            // Walks backwards so that removing index i does not shift callbacks not yet visited. A
            // removeOnFail callback is dropped after any success and after a failure it does not
            // retry; one that returns true on failure stays registered.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                c = callbacks.get(i);
                if (result.isSuccess()) {
                    c.onStep(AccountManager.getInstance(), result);
                    jump = false;
                } else {
                    jump = c.onResult(result);
                }

                if (c.removeOnFail && !jump) {
                    callbacks.remove(i);
                }

                pre_jump = pre_jump || jump;
            }
        }

        return pre_jump;
    }

    AccountResult execute() {
        // A task with no parent, or whose parent already succeeded, runs with OK as its parent
        // result.
        AccountResult parentResult = AccountResult.OK;
        if (parent != null) {
            if (!parent.isSucceeded()) {
                // 父级尚未成功, 先执行父级
                if (!aborted) {
                    parentResult = parent.execute();
                } else {
                    parentResult = AccountResult.FAIL;
                }

                // Clears this task's own result after the parent ran, so runStep recomputes it.
                reset();
            }
        }
        result = runStep(parentResult);
        Log.d(AccountManager.TAG, "work finished, " + (getClass().getSimpleName()) + " , result: " + result);

        boolean jump = notifyCallbacks(result);

        if (aborted) {
            aborted = false;
            return result;
        } else {
            if (!result.isSuccess() && jump) {
                // Each retry is a nested call, and it reruns the parent too if the parent still
                // has not succeeded.
                return execute();
            }

            return result;
        }
    }

    /**
     * Clears this task and every ancestor, so the next execute on any of them reruns the chain
     * from the root.
     */
    void cancel() {
        reset();
        if (parent != null) {
            parent.cancel();
        }
    }

    void reset() {
        result = null;
    }

    boolean isSucceeded() {
        return result != null && result.isSuccess();
    }

    private class CallbackWrapper implements AccountCallback {
        AccountCallback target;
        boolean removeOnFail;
        int count = 0;

        CallbackWrapper(AccountCallback callback, boolean removeOnFail) {
            target = callback;
            this.removeOnFail = removeOnFail;
        }

        @Override
        public void onStep(AccountManager accountManager, AccountResult step) {
            target.onStep(accountManager, step);
            count++;
        }

        @Override
        public boolean onResult(AccountResult error) {
            count++;
            return target.onResult(error);
        }
    }
}
