/*
 * Dagger component contract that exposes ProductInformation, with ProductModule as its module.
 */
package com.ibm.epa.di.product;

import com.ibm.epa.client.model.ProductInformation;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = ProductModule.class
)
public interface ProductComponent {
  ProductInformation productInformation();
}
