package com.privomex.age.verification.prinovo.views.fragments

import androidx.fragment.app.Fragment

/** A page of the ID verification activity. */
abstract class BaseFragment : Fragment()
