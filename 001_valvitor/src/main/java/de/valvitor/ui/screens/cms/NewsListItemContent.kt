package de.valvitor.ui.screens.cms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.valvitor.data.NewsDto
import java.time.format.DateTimeFormatter

@Composable
private fun LazyItemScope.NewsListItemContent(
  index: Int,
  items: List<NewsDto>,
  dtFormatter: DateTimeFormatter,
  selection: MutableState<Set<String>>,
  editing: MutableState<NewsDto?>,
  title: MutableState<String>,
  content: MutableState<String>,
  isPublic: MutableState<Boolean>,
  isHidden: MutableState<Boolean>,
  expiresAt: MutableState<String>,
  dialogOpen: MutableState<Boolean>,
  deletingIds: MutableState<List<String>?>
) {
  // Reads the item at index, so index must be within items; the list is not bounds-checked here.
  val itm = items[index]
  val id = itm.id
  // An item without an id can never count as selected, so its checkbox always shows unchecked.
  val isDelChecked = id?.let { selection.value.contains(it) } ?: false

  NewsListItem(
    item = itm,
    isDeleteChecked = isDelChecked,
    onDeleteCheckedChange = { newsId: String?, checked: Boolean ->
      if (newsId != null) {
        // Selection is a set, so re-checking an already selected id leaves it unchanged; a null id
        // changes nothing.
        selection.value = if (checked) selection.value + newsId else selection.value - newsId
      }
    },
    onEdit = {
      openEdit(editing, title, content, isPublic, isHidden, dtFormatter, expiresAt, dialogOpen, itm)
    },
    onDelete = { itm.id?.let { did -> deletingIds.value = listOf(did) } }
  )
}
