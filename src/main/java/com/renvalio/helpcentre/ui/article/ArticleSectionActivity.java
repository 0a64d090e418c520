/*
 * Activity that shows one help-centre section: it injects its dependencies, inflates the section
 * layout, looks up the section whose id came in the launching intent, and passes that section's
 * title to ArticleSectionLauncher for setup.
 */
package com.renvalio.helpcentre.ui.article;

import android.os.Bundle;

import com.renvalio.helpcentre.R;

import injection.HelpCentreComponent;

import helpcentreconfig.HelpCentreConfiguration;

import helpnavigation.ArticleSectionLauncher;

import repository.ArticleRepository;

import articles.Section;

public class ArticleSectionActivity extends androidx.appcompat.app.AppCompatActivity
{
  private HelpCentreComponent injector;
  HelpCentreConfiguration navigator;
  ArticleRepository sectionRepository;

  private Section getSectionFromIntent()
  {
    // A missing id extra reads as 0L, which is passed to the repository as it is.
    if (getIntent() != null)
      return this.sectionRepository.getSection(getIntent().getLongExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID", 0L));
    return null;
  }

  private void injectDependencies()
  {
    if (this.injector == null)
      this.injector = HelpCentreComponent.Companion.create(this);
    this.injector.injectArticleSection(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Injection runs before super.onCreate, so the injected fields are set for everything after it
    // in this method.
    injectDependencies();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article_section);
    Section section = getSectionFromIntent();
    // With no intent or no section found, setUp gets a null title.
    ArticleSectionLauncher.setUp(this, section != null ? section.getTitle() : null);
  }
}
