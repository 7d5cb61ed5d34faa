package app.update;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * List support for Html.fromHtml. ul items get bullets, ol items get "n. " prefixes, and each
 * nesting level indents 15 pixels.
 */
public class ListTagHandler implements Html.TagHandler
{

    private List<String> parents = new ArrayList<String>();
    private List<Integer> outerNumbers = new ArrayList<Integer>();
    private int orderNumber = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
    {

        if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd"))
        {
            if (opening)
            {
                parents.add(tag);
                // A new list numbers from 1; the enclosing list's count is kept for its close.
                outerNumbers.add(orderNumber);
                orderNumber = 0;
            } else
            {
                // Removes the innermost entry with this tag name.
                parents.remove(parents.lastIndexOf(tag));
                orderNumber = outerNumbers.remove(outerNumbers.size() - 1);
            }
        } else if (tag.equals("li") && !opening) handleListTag(output);
    }

    private void handleListTag(Editable output)
    {
        // Runs only on a closing li and expects at least one open list.
        if (parents.get(parents.size() - 1).equals("ul"))
        {
            output.append("\n");
            String[] split = output.toString().split("\n", -1);

            int lastIndex = split.length - 2;
            // Span start is worked out from the item's line. Example: "a\nb" becomes "a\nb\n",
            // split gives ["a","b",""], and start is 4-1-1=2, covering "b\n".
            output.setSpan(new BulletSpan(parents.size() * 15), output.length() - split[lastIndex].length() - 1, output.length(), 0);
        } else if (parents.get(parents.size() - 1).equals("ol"))
        {
            orderNumber++;
            output.append("\n");
            String[] split = output.toString().split("\n", -1);

            int lastIndex = split.length - 2;
            int start = output.length() - split[lastIndex].length() - 1;
            // The number is inserted where the item's line starts, and the margin span then covers
            // it.
            output.insert(start, orderNumber + ". ");
            output.setSpan(new LeadingMarginSpan.Standard(parents.size() * 15), start, output.length(), 0);
        }
    }
}
