/*
 * Declares one entry point, createPermissionRepository, for obtaining a PermissionRepository. The
 * component is @Singleton-scoped and lists PermissionModule.
 */
package com.ibm.epa.permission.di;

import com.ibm.epa.client.model.permission.PermissionRepository;

import dagger.Component;

import javax.inject.Singleton;

/**
 * This component provides @see {@link com.ibm.epa.client.model.permission.PermissionRepository}
 */
@Component(modules = {
        PermissionModule.class
})
@Singleton
public interface PermissionComponent {
    PermissionRepository createPermissionRepository();
}
