/*
 * Holds one loaded window of a token-ordered list, its items plus the tokens bounding it, and acts
 * as a read-only List over those items. The extensions return new windows: remove and insert edit
 * items within the bounds, prepend, append and merge join windows whose boundary tokens meet, and
 * sublist cuts a page at a token. Items are assumed sorted ascending by the caller's comparator.
 */
package com.ibm.ega.android.common.model

import arrow.core.Either
import com.ibm.ega.android.common.rx.toException
import com.ibm.health.common.logging.Lumber

data class PaginatedList<out V, out T>(
  val tokens: PaginationTokens<@UnsafeVariance T>,
  val items: List<V>
) : List<V> {
  override val size: Int
    get() = items.size

  override fun contains(element: @UnsafeVariance V) = items.contains(element)

  override fun containsAll(elements: Collection<@UnsafeVariance V>) = items.containsAll(elements)

  override fun get(index: Int): V = items[index]

  override fun indexOf(element: @UnsafeVariance V): Int = items.indexOf(element)

  override fun isEmpty(): Boolean = items.isEmpty()

  override fun iterator(): Iterator<V> = items.iterator()

  override fun lastIndexOf(element: @UnsafeVariance V): Int = items.lastIndexOf(element)

  override fun listIterator(): ListIterator<V> = items.listIterator()

  override fun listIterator(index: Int): ListIterator<V> = items.listIterator(index)

  override fun subList(fromIndex: Int, toIndex: Int): List<V> = items.subList(fromIndex, toIndex)

  companion object {
    // Data-class equality compares tokens and items, so any list with these empty tokens and no
    // items equals this instance, which insert and merge test for.
    private val emptyPaginatedList: PaginatedList<Unit, Unit> =
      PaginatedList(PaginationTokens.empty<Unit>(), emptyList())

    // The shared empty instance holds no items, so it can be handed out for any type arguments.
    @Suppress("UNCHECKED_CAST")
    fun <V, T> empty(): PaginatedList<V, T> = emptyPaginatedList as PaginatedList<V, T>
  }
}

/**
 * An out-of-range index returns this unchanged. Removing the only item yields the shared empty
 * instance, so the tokens are dropped as well.
 */
fun <V, T> PaginatedList<V, T>.remove(index: Int): PaginatedList<V, T> {
  return when {
    items.isNotEmpty() && index in (0 until size) ->
      if (items.size == 1 && index == 0)
        PaginatedList.empty()
      else
        copy(items = items.removeAt(index))
    else ->
      this
  }
}

/**
 * Puts other's items first and adopts its previousEndToken as the new lower bound; merge checks
 * that other ends where this begins.
 */
fun <V, T> PaginatedList<V, T>.prepend(other: PaginatedList<V, T>): PaginatedList<V, T> =
  copy(
    tokens = tokens.copy(previousEndToken = other.tokens.previousEndToken),
    items = other.items + items
  )

fun <V, T> PaginatedList<V, T>.append(other: PaginatedList<V, T>) =
  copy(
    tokens = tokens.copy(nextToken = other.tokens.nextToken),
    items = items + other.items
  )

fun <V, T> PaginatedList<V, T>.insert(
  value: V, tokenProvider: (V) -> T, tokenComparator: (T, T) -> Int, tokenValidator: (token: T) -> Boolean
): PaginatedList<V, T> {
  return if (this == PaginatedList.empty<V, T>()) {
    this
  } else {
    val token = tokenProvider(value)

    // A token below a valid previousEndToken, or at or above a valid nextToken, lies outside this
    // window, so the list is returned unchanged.
    if (tokenValidator(tokens.previousEndToken) && tokenComparator(token, tokens.previousEndToken) < 0 ||
      tokenValidator(tokens.nextToken) && tokenComparator(tokens.nextToken, token) <= 0
    ) {
      this
    } else {
      // Goes before the first item whose token is not smaller, so equal tokens land ahead of
      // existing ones: tokens [1, 3, 5] and new token 3 give index 1; with no such item it is
      // appended.
      var idx: Int =
        items.indexOfFirst { tokenComparator(tokenProvider(it), token) >= 0 }

      if (idx == -1) {
        idx = items.size
      }

      copy(items = items.toMutableList().also { it.add(idx, value) }.toList())
    }
  }
}

// prepend or append
fun <V, T> PaginatedList<V, T>.merge(other: PaginatedList<V, T>): PaginatedList<V, T> {
  // An empty receiver yields other; if other's nextToken equals this previousEndToken other goes
  // in front, if its previousEndToken equals this nextToken it goes after, otherwise the windows
  // are not adjacent and it throws.
  return when {
    this == PaginatedList.empty<V, T>() ->
      other

    tokens.previousEndToken == other.tokens.nextToken ->
      prepend(other)

    tokens.nextToken == other.tokens.previousEndToken ->
      append(other)

    else ->
      throw IllegalStateException("no tokens matched for merge, left: $tokens, right: ${other.tokens} ")
  }
}

/**
 * Takes up to limit items from the one carrying pageToken, inclusive. With 10 items, start 2 and
 * limit 5 give items 2..6 and item 7's token as nextToken; start 7 gives items 7..9 and keeps the
 * window's nextToken. An unknown token gives empty.
 */
private fun <V, T> PaginatedList<V, T>.pageAfter(
  pagination: Pagination<T>,
  tokenProvider: (V) -> T,
  tokenComparator: (T, T) -> Int
): PaginatedList<V, T> =
  items.indexOfToken(pagination.pageToken, tokenProvider, tokenComparator)?.let { (startIndex, _) ->
    val endIndex = startIndex + minOf(pagination.limit, items.size - startIndex)
    val endToken = if (endIndex == items.size) {
      tokens.nextToken
    } else {
      tokenProvider(items[endIndex])
    }

    copy(
      tokens = PaginationTokens(
        previousEndToken = tokenProvider(items[startIndex]),
        nextToken = endToken
      ),
      items = items.subList(startIndex, endIndex)
    )
  } ?: PaginatedList.empty()

/**
 * Takes up to limit items strictly before the one carrying pageToken, whose token becomes
 * nextToken. Index 7 with limit 5 gives items 2..6; index 0 or an unknown token gives empty.
 */
private fun <V, T> PaginatedList<V, T>.pageBefore(
  pagination: Pagination<T>,
  tokenProvider: (V) -> T,
  tokenComparator: (T, T) -> Int
): PaginatedList<V, T> =
  items.indexOfToken(pagination.pageToken, tokenProvider, tokenComparator)?.let { (endIndex, _) ->
    if (endIndex == 0) {
      PaginatedList.empty<V, T>()
    } else {
      val startIndex = endIndex - minOf(pagination.limit, endIndex)

      copy(
        tokens = PaginationTokens(
          previousEndToken = tokenProvider(items[startIndex]),
          nextToken = tokenProvider(items[endIndex])
        ),
        items = items.subList(startIndex, endIndex)
      )
    }
  } ?: PaginatedList.empty()

// if []    if [x]      if [x  xx]   if [x  xx]
//    ^      ^   ^            ^^          ^^
fun <V, T> PaginatedList<V, T>.sublist(
  pagination: Pagination<T>,
  tokenProvider: (V) -> T,
  tokenComparator: (T, T) -> Int
): PaginatedList<V, T> =
  if (pagination.isEndToken) {
    // Backward page ending at pageToken: nothing lies before previousEndToken, and ending at
    // nextToken with a limit equal to the item count is the whole window.
    when {
      pagination.pageToken == tokens.previousEndToken ->
        PaginatedList.empty<V, T>()

      pagination.pageToken == tokens.nextToken ->
        if (pagination.limit == items.size) {
          this
        } else {
          pageBefore(pagination, tokenProvider, tokenComparator)
        }

      else ->
        pageBefore(pagination, tokenProvider, tokenComparator)
    }
  } else {
    // Forward page starting at pageToken: from previousEndToken with a limit equal to the item
    // count is the whole window, and from nextToken nothing is loaded.
    when {
      pagination.pageToken == tokens.previousEndToken ->
        if (pagination.limit == items.size) {
          this
        } else {
          pageAfter(pagination, tokenProvider, tokenComparator)
        }

      pagination.pageToken == tokens.nextToken ->
        PaginatedList.empty<V, T>()

      else ->
        pageAfter(pagination, tokenProvider, tokenComparator)
    }
  }

/**
 * Utility method for unwrapping a PaginatedList of an Either into one of the right values
 *
 * @param E The error type of the either
 * @param V The type of the items in the list
 * @param T The pagination token type
 * @return a PaginatedList<T> with all items that are exceptions logged with the exception and ignored.
 */
fun <E, V, T> PaginatedList<Either<E, V>, T>.uneither(): PaginatedList<V, T> {
  return PaginatedList<V, T>(
    tokens = this.tokens,
      items = this.items.mapNotNull {
        when (it) {
            is Either.Left -> {
            val error = it.value
            Lumber.e(toException(error))
            // Null makes mapNotNull drop the failed item, so the result can be shorter while the
            // tokens stay the same.
            null
          }
          is Either.Right -> {
            it.value
          }
        }
      })
}

/**
 * Take a PaginatedList and turn into an Either, every item is wrapped into Either.Right
 *
 * @param LT the Either type to return in a left
 * @param VT The value Type of the items in the list
 * @param TT the pagination tokens type
 * @return a PaginatedList<Either<LT, VT>> with all items as rights
 */
inline fun <LT, VT, TT> PaginatedList<VT, TT>.either(): PaginatedList<Either<LT, VT>, TT> {
  return PaginatedList(
    tokens = this.tokens,
      items = this.items.map { item -> Either.Right(item) }
  )
}

/**
 * Matching either identifier or localIdentifier is enough; returns the first match's index or -1.
 */
fun <V : IdentifierProvider<K>, K> PaginatedList<out V, *>.findItem(item: V) =
        items.withIndex().find {
            it.value.identifier == item.identifier || it.value.localIdentifier == item.localIdentifier
        }?.index ?: -1

private fun <E> List<E>.removeAt(index: Int): List<E> =
  if (index < 0 || index >= size) {
    this
  } else {
    this.toMutableList().also { it.removeAt(index) }.toList()
  }

/**
 * Index and element of the first item whose token compares equal (result 0) to token, or null when
 * none does.
 */
private fun <E, T> List<E>.indexOfToken(
  token: T,
  tokenProvider: (E) -> T,
  tokenComparator: (T, T) -> Int
): Pair<Int, E>? =
  indexOfFirst { tokenComparator(token, tokenProvider(it)) == 0 }.let { index ->
    if (index == -1) {
      null
    } else {
      index to this[index]
    }
  }
