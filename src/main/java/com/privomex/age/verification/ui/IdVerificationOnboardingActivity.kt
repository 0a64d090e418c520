package com.privomex.age.verification.ui

import androidx.appcompat.app.AppCompatActivity

/** The ID verification introduction that AgeVerificationComponent injects; nothing in this version opens it. */
class IdVerificationOnboardingActivity : AppCompatActivity()
