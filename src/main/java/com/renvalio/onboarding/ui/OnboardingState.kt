/*
 * Models the onboarding screen as either a loading placeholder or one of several fixed content
 * variants. Each variant names the ordered routes to show, the route where navigation starts, and
 * whether the pages sit in a pager. The variants are grouped by which routes they include. Each
 * group has a form that begins with the ltkwymigration route and a Default form without it. With
 * their default arguments, every variant starts at the first entry of its graph.
 */
package com.renvalio.onboarding.ui

import utilities.compose.ImmutableList

sealed class OnboardingState {
    data object Loading : OnboardingState()

    /**
     * The page count comes from the graph passed up by the subclass, since no subclass overrides
     * it. For example, WelcomeContent.Default passes three routes, giving totalNumberOfPages = 3.
     */
    sealed class OnboardingContent(
        open val graph: ImmutableList<String>,
        open val startRoute: String,
        open val totalNumberOfPages: Int = graph.items.size,
        open val isPagerView: Boolean,
    ) : OnboardingState() {
        /**
         * One page and no pager by default, unlike the nested LtkwyMigration forms, which put
         * ltkwymigration ahead of further routes inside a pager.
         */
        data class LtkwyMigration(
            override val graph: ImmutableList<String> = ImmutableList(listOf("ltkwymigration")),
            override val startRoute: String = "ltkwymigration",
            override val isPagerView: Boolean = false,
        ) : OnboardingContent(graph, startRoute, isPagerView = isPagerView)

        sealed class WelcomeContent(
            override val graph: ImmutableList<String>,
            override val startRoute: String,
            override val isPagerView: Boolean,
        ) : OnboardingContent(graph, startRoute, isPagerView = isPagerView) {
            data class LtkwyMigration(
                override val graph: ImmutableList<String> = ImmutableList(
                    listOf("ltkwymigration", "welcome", "consent", "location")
                ),
                override val startRoute: String = "ltkwymigration",
                override val isPagerView: Boolean = true,
            ) : WelcomeContent(graph, startRoute, isPagerView)

            data class Default(
                override val graph: ImmutableList<String> = ImmutableList(
                    listOf("welcome", "consent", "location")
                ),
                override val startRoute: String = "welcome",
                override val isPagerView: Boolean = true,
            ) : WelcomeContent(graph, startRoute, isPagerView)
        }

        /**
         * Same routes as WelcomeContent but without consent, so the Default form has two pages.
         */
        sealed class LocationContent(
            override val graph: ImmutableList<String>,
            override val startRoute: String,
            override val isPagerView: Boolean,
        ) : OnboardingContent(graph, startRoute, isPagerView = isPagerView) {
            data class LtkwyMigration(
                override val graph: ImmutableList<String> = ImmutableList(
                    listOf("ltkwymigration", "welcome", "location")
                ),
                override val startRoute: String = "ltkwymigration",
                override val isPagerView: Boolean = true,
            ) : LocationContent(graph, startRoute, isPagerView)

            data class Default(
                override val graph: ImmutableList<String> = ImmutableList(listOf("welcome", "location")),
                override val startRoute: String = "welcome",
                override val isPagerView: Boolean = true,
            ) : LocationContent(graph, startRoute, isPagerView)
        }

        /**
         * Holds the consent route with no welcome or location pages.
         */
        sealed class PagerContent(
            override val graph: ImmutableList<String>,
            override val startRoute: String,
            override val isPagerView: Boolean,
        ) : OnboardingContent(graph, startRoute, isPagerView = isPagerView) {
            data class LtkwyMigration(
                override val graph: ImmutableList<String> = ImmutableList(
                    listOf("ltkwymigration", "consent")
                ),
                override val startRoute: String = "ltkwymigration",
                override val isPagerView: Boolean = true,
            ) : PagerContent(graph, startRoute, isPagerView)

            /**
             * Only one page, and isPagerView is false by default even though the group is named
             * PagerContent.
             */
            data class Default(
                override val graph: ImmutableList<String> = ImmutableList(listOf("consent")),
                override val startRoute: String = "consent",
                override val isPagerView: Boolean = false,
            ) : PagerContent(graph, startRoute, isPagerView)
        }
    }
}
