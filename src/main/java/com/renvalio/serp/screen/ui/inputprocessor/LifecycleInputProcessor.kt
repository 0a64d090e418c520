/*
 * Exposes the lifecycle observer factory and the registrar as InputContext functions, each wrapped
 * by InputProcessors.inputProcessor.
 */
package com.renvalio.serp.screen.ui.inputprocessor

import androidx.lifecycle.LifecycleObserver

import input.InputContext

import processing.InputProcessors

fun createLifecycleObserver(): (InputContext) -> LifecycleObserver = InputProcessors.inputProcessor(LifecycleObserverFactory)

/**
 * The registrar builds its observer through createLifecycleObserver.
 */
fun createLifecycleRegistrar(): (InputContext) -> Unit = InputProcessors.inputProcessor(LifecycleObserverRegistrar)
