package com.ibm.health.ega.ui.common.usecase

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Reads one item of type [T] by id, or all of them.
 */
interface GetUseCase<T> {
    fun get(id: String): Maybe<T>
    fun list(): Single<List<T>>
}

/**
 * Creates or updates an item of type [T] from the entry flow's entity [E].
 */
interface SaveUseCase<T, E> {
    fun saveOrUpdate(entity: E): Single<T>
}

/**
 * Deletes the item of type [T] with the given identifier and emits it.
 */
interface DeleteUseCase<T> {
    fun delete(identifier: String): Single<T>
}

/**
 * Get, save and delete together.
 */
interface UseCase<T, E> : GetUseCase<T>, SaveUseCase<T, E>, DeleteUseCase<T>
