package app.snowplowcontext

import snowplow.SnowplowContext

/**
 * The context as a self-describing JSON: its schema and its payload as JSON.
 */
fun toSnowplowEntity(context: SnowplowContext<*>): in0.b_2 =
  in0.b_2(
    context.schema,
    context.payloadJson(),
  )
