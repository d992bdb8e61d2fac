/*
 * Converts the main screen's container list into a ScreenScheme. Each container becomes one block
 * with its id, type name and title, plus a single data path built from its endpoint and
 * parameters. A separate block with the code "main" stands for the screen itself and is returned
 * alongside the container blocks.
 */
package com.ctc.media.stories_android.screens.main

import com.ctc.media.hypermedia.adapter.HypermediaAdapter
import com.ctc.media.hypermedia.mock.dataPath
import com.ctc.media.hypermedia.models.datapath.DataPath
import com.ctc.media.hypermedia.models.datapath.DataPathParam
import com.ctc.media.hypermedia.models.screenscheme.ScreenScheme
import com.ctc.media.hypermedia.models.screenscheme.ScreenSchemeBlock
import com.ctc.media.sdk.projects.models.domain.Container
import com.ctc.media.sdk.projects.models.domain.EndpointParamType

class MainScreenAdapter : HypermediaAdapter<List<Container>> {

    override suspend fun transform(model: List<Container>): ScreenScheme {
        // Blocks keep the order of the input list. An empty list gives no container blocks, but
        // the screen-level block is still produced.
        val blocks: List<ScreenSchemeBlock> = model.map { container ->
            ScreenSchemeBlock(
                id = container.id,
                code = container.containerType.name,
                title = container.attributes.title,
                dataPaths = container.attributes.run {
                    // Each block gets exactly one data path, keyed by the container id as text.
                    // When the container has no endpoint, the path is null and the params list is
                    // empty.
                    listOf(
                        DataPath(
                            code = container.id.toString(),
                            endpoint = container.attributes.endpoint?.path,
                            method = container.attributes.endpoint?.method ?: "",
                            params = container.attributes.endpoint?.params
                                ?.map { params ->
                                    DataPathParam(
                                        name = params.title,
                                        value = DataPathParam.ParamValue.Constant(params.value),
                                        type = when (params.type) {
                                            // This when is an expression with no else branch, so
                                            // it must cover every EndpointParamType. Adding a
                                            // constant to that enum stops this code from compiling
                                            // until the new constant is mapped here.
                                            EndpointParamType.QUERY -> DataPathParam.ParamType.QUERY
                                            EndpointParamType.HEADER -> DataPathParam.ParamType.HEADER
                                            EndpointParamType.UNDEFINED -> DataPathParam.ParamType.UNDEFINED
                                        }
                                    )
                                } ?: emptyList()
                        )
                    )
                },
                variants = emptyList()
            )
        }

        // The screen-level block does not come from any container. Its data path is made by the
        // dataPath helper from a fixed string.
        val data =
            ScreenSchemeBlock(
                code = SCREEN_SCHEME_TYPE,
                title = null,
                dataPaths = listOf(dataPath("https://baseUrl/container/MAIN")),
                variants = emptyList()
            )

        return ScreenScheme(data, blocks)
    }

    companion object {
        private const val SCREEN_SCHEME_TYPE = "main"
    }
}
