package com.ibm.health.ega.ui.common.persistence

import androidx.test.core.app.ApplicationProvider
import com.ibm.ega.TestSchedulers
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The entry flows keep their state in entity stores: what one screen saves, the next one loads,
 * and the persistent store keeps it in the "EgaStore" preferences across store instances.
 */
@RunWith(RobolectricTestRunner::class)
class MasterStoreTest {

    @Test
    fun persistentStoreKeepsSavedEntityAcrossStores() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val store = MasterStore.persistent(context).getEntityStore(PendingKeys::class.java, TestSchedulers)
        val watched = store.watch().test()

        store.save(PendingKeys(true)).test().assertComplete()
        watched.assertValueCount(1)

        // A fresh store over the same preferences reads what was written.
        val reread = PrefsMasterStore(com.ibm.health.common.gson.gson, context.getSharedPreferences("EgaStore", 0))
            .getEntityStore(PendingKeys::class.java, TestSchedulers)
        assertEquals(PendingKeys(true), reread.load().blockingGet())

        store.remove().test().assertComplete()
        assertTrue(store.load().test().values().isEmpty())
    }

    @Test
    fun updateWithNothingStoredFailsAndLoadOrInitializeSavesTheDefault() {
        val store = MasterStore.temporary().getEntityStore(PendingKeys::class.java, TestSchedulers)
        store.remove().blockingAwait()

        store.update { it }.test().assertError(NoSuchElementException::class.java)
        store.loadOrInitializeDefault(PendingKeys(true)).test().assertValue(PendingKeys(true))
        assertEquals(PendingKeys(true), store.load().blockingGet())
    }
}
