package app.core

import dagger.Module

/**
 * The module AppComponent names. Its bindings are built by hand in DaggerAppComponent from the
 * ComponentConfig, so the module declares none of its own.
 */
@Module
class ComponentModule
