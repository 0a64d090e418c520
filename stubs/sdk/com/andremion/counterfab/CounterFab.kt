// Stand-in for CounterFab (com.andremion:counterfab), a floating action button with a count badge, which
// no registry serves: app.counterfab's defaults only name the class (its saved-state key), so this is the
// plain floating action button that the library's view extends.
package com.andremion.counterfab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CounterFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FloatingActionButton(context, attrs)
