/*
 * Runs one of eight task bodies from call(), chosen by the kind fixed at construction, with target
 * cast to the type that branch expects. Kinds 0 and 2 run a runnable and return null. Kind 1
 * executes a shared statement inside a database transaction. Kinds 3 to 5 resolve a provider's
 * value through the default resolver, and kind 6 wraps a measurement source's data. Any other kind
 * checks the measurement worker's state and then throws. Callers must pair each kind with a target
 * of the matching type, or call() fails with a ClassCastException.
 */
package app.threads;

import app.events.EventStore;

import core.Unit;

import lookup.Resolver;

import measurement.ComponentChecks;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.MeasurementSource;
import measurement.RequestInfo;
import measurement.Worker;

import options.OptionProvider;

import persistence.SharedStatement;

import providers.ValueProvider;

import settings.SettingProvider;

import sqldb.SqlDatabase;
import sqldb.SqlStatement;

import work.WorkRunnable;

import com.dynatrace.agent.storage.db.OneAgentDatabase;
import com.google.android.gms.internal.measurement.z2_2;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    // kind selects which task call() performs on target
    public final int kind;
    /**
     * Its type is only checked by the cast in call(), so a kind/target mismatch shows up when the
     * task runs, not when it is built.
     */
    public Object target;

    /**
     * Kind 6 with no target, so target must be assigned before call(), because that branch reads
     * its data field.
     */
    public CallableTask() {
        this.kind = 6;
    }

    public CallableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 is handled by the default branch of call(); only the service is stored.
     */
    public CallableTask(MeasurementService service, RequestInfo requestInfo, String s) {
        this.kind = 7;
        this.target = service;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws CloneNotSupportedException {
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                return null;
            case 1:
                EventStore eventStore = (EventStore) this.target;
                SharedStatement eventDao = eventStore.dao;
                OneAgentDatabase database = eventStore.database;
                // The statement is acquired before the try so that the outer finally releases it
                // even when the transaction throws.
                SqlStatement sqlStatement = eventDao.acquire();
                try {
                    database.a();
                    database.a();
                    SqlDatabase sqlDatabase = database.f().getWritableDatabase();
                    database.e.syncTriggers(sqlDatabase);
                    // Under write-ahead logging, a non-exclusive transaction lets readers continue
                    // during the write; otherwise an exclusive transaction is started.
                    if (sqlDatabase.isWriteAheadLoggingEnabled()) {
                        sqlDatabase.beginTransactionNonExclusive();
                    } else {
                        sqlDatabase.beginTransaction();
                    }
                    try {
                        sqlStatement.execute();
                        // The transaction is marked successful only after execute() returns, so an
                        // exception leaves it unmarked when database.i() runs in the finally.
                        database.f().getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        database.i();
                    }
                } finally {
                    eventDao.release(sqlStatement);
                }
                return Unit.INSTANCE;
            case 2:
                ((WorkRunnable) this.target).run();
                return null;
            case 3:
                ValueProvider valueProvider = (ValueProvider) this.target;
                return Resolver.DEFAULT.resolve(valueProvider.value);
            case 4:
                SettingProvider settingProvider = (SettingProvider) this.target;
                return Resolver.DEFAULT.resolve(settingProvider.value);
            case 5:
                OptionProvider optionProvider = (OptionProvider) this.target;
                return Resolver.DEFAULT.resolve(optionProvider.value);
            case 6:
                return new z2_2(((MeasurementSource) this.target).data);
            // After the host is made ready and the worker's initialization, thread and owner
            // checks pass, this branch still throws, so it never returns a value.
            default:
                MeasurementService service = (MeasurementService) this.target;
                service.host.ensureReady();
                Worker worker = service.host.worker;
                ComponentChecks.checkInitialized(worker);
                worker.verifyThread();
                Objects.requireNonNull((MeasurementHost) worker.owner);
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
