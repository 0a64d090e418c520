package app.experiments

/**
 * The experiment API as the experiments module provides it.
 */
interface ExperimentsRepository : ExperimentApi
