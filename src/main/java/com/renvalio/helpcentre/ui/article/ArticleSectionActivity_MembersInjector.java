package com.renvalio.helpcentre.ui.article;

import helpcentreconfig.HelpCentreConfiguration;
import repository.ArticleRepository;

/**
 * Sets the injected fields of ArticleSectionActivity, which only classes of its package can see.
 */
public final class ArticleSectionActivity_MembersInjector {

    private ArticleSectionActivity_MembersInjector() {
    }

    public static void injectNavigator(ArticleSectionActivity instance, HelpCentreConfiguration navigator) {
        instance.navigator = navigator;
    }

    public static void injectSectionRepository(ArticleSectionActivity instance, ArticleRepository sectionRepository) {
        instance.sectionRepository = sectionRepository;
    }
}
