/*
 * View side of DsaReportBinder: shows the report link or hides it.
 */
package app.menu.itemselector

interface DsaReportView {
    fun showDsaReport(contentReportUrl: String)
    fun hideDsaReport()
}
