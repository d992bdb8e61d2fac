/*
 * Supplies a fixed, hard-coded list of six ProjectSearchDto entries through a companion function,
 * so callers need no instance. Each call builds and returns a new list, and nothing is read from
 * the network or from storage.
 */
package com.ctc.media.data.domain.search.dataSource

import com.ctc.media.data.domain.search.ProjectSearchDto

class SearchMockData {
    companion object {
        /**
         * Returns the six entries in the order written; only title and imageUrl differ between
         * them, while the description text is the same for all.
         */
        fun getProjects(): List<ProjectSearchDto> {
            // One nullable id, 123, is passed to every entry, so projectId does not tell the
            // entries apart; code that looks up or groups by id would see all six as the same
            // project.
            val projectId: Int? = 123
            // listOf gives a read-only List, so a caller that needs to change it must copy it
            // first.
            return listOf(
                ProjectSearchDto(
                    projectId = projectId,
                    title = "Кризисный центр",
                    imageUrl = "https://cdn.video-static.example/uploads/main_slider/mobile_small_picture/2570099305.jpeg",
                    description = "Какое-то классное описание которое здесь будет отображаться"
                ),
                ProjectSearchDto(
                    projectId = projectId,
                    title = "Понять. Простить",
                    imageUrl = "https://cdn.video-static.example/uploads/main_slider/mobile_small_picture/344882583.jpeg",
                    description = "Какое-то классное описание которое здесь будет отображаться"
                ),
                ProjectSearchDto(
                    projectId = projectId,
                    title = "Ворон",
                    imageUrl = "https://cdn.video-static.example/uploads/main_slider/mobile_small_picture/2522066036.jpeg",
                    description = "Какое-то классное описание которое здесь будет отображаться"
                ),
                ProjectSearchDto(
                    projectId = projectId,
                    title = "Порча",
                    imageUrl = "https://cdn.video-static.example/uploads/main_slider/mobile_small_picture/3535844774.jpeg",
                    description = "Какое-то классное описание которое здесь будет отображаться"
                ),
                ProjectSearchDto(
                    projectId = projectId,
                    title = "Знахарка",
                    imageUrl = "https://cdn.video-static.example/uploads/main_slider/mobile_small_picture/2593367507.jpeg",
                    description = "Какое-то классное описание которое здесь будет отображаться"
                ),
                ProjectSearchDto(
                    projectId = projectId,
                    title = "Верну любимого",
                    imageUrl = "https://cdn.video-static.example/uploads/main_slider/mobile_small_picture/102125422.jpeg",
                    description = "Какое-то классное описание которое здесь будет отображаться"
                )
            )
        }
    }
}
