package injection

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.core.getProvided

/** The orders component of an activity, on the application's app component. */
object OrdersComponentFactory {

    @JvmStatic
    fun create(application: Application, activity: AppCompatActivity): OrdersComponent =
        DaggerOrdersComponent.builder()
            .activity(activity)
            .appComponent(application.getProvided())
            .build()
}
