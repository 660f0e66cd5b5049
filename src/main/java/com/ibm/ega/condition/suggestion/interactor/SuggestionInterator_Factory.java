/*
 * Supplies SuggestionInterator objects to Dagger: create wraps a repository provider in a factory,
 * and each get call pulls a repository from that provider and passes it to newInstance, which
 * constructs a new interactor.
 */
package com.ibm.ega.condition.suggestion.interactor;

import com.ibm.ega.condition.suggestion.data.SuggestionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionInterator_Factory implements Factory<SuggestionInterator> {
  private final Provider<SuggestionRepository> repositoryProvider;

  public SuggestionInterator_Factory(Provider<SuggestionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SuggestionInterator get() {
    // The repository is requested on every call rather than at construction, so whether
    // interactors share one repository depends only on what the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static SuggestionInterator_Factory create(
      Provider<SuggestionRepository> repositoryProvider) {
    return new SuggestionInterator_Factory(repositoryProvider);
  }

  public static SuggestionInterator newInstance(SuggestionRepository repository) {
    return new SuggestionInterator(repository);
  }
}
