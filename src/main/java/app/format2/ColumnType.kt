/*
 * Two kinds of column value: numeric or time.
 */
package app.format2

enum class ColumnType {
    NUMERIC,
    TIME
}
