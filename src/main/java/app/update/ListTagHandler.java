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
    private int orderNumber = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
    {

        if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd"))
        {
            if (opening)
            {
                parents.add(tag);
            } else
            {
                // Removes the first entry with this tag name.
                parents.remove(tag);
            }
            // Numbering restarts at every list open and close.
            orderNumber = 0;
        } else if (tag.equals("li") && !opening) handleListTag(output);
    }

    private void handleListTag(Editable output)
    {
        // Runs only on a closing li and expects at least one open list.
        if (parents.get(parents.size() - 1).equals("ul"))
        {
            output.append("\n");
            String[] split = output.toString().split("\n");

            int lastIndex = split.length - 1;
            // Span start is worked out from the final line. Example: "a\nb" becomes "a\nb\n",
            // split gives ["a","b"], and start is 4-1-1=2, covering "b\n".
            output.setSpan(new BulletSpan(parents.size() * 15), output.length() - split[lastIndex].length() - 1, output.length(), 0);
        } else if (parents.get(parents.size() - 1).equals("ol"))
        {
            orderNumber++;
            output.append("\n");
            String[] split = output.toString().split("\n");

            int lastIndex = split.length - 1;
            int start = output.length() - split[lastIndex].length() - 1;
            // The number is inserted where the item's line starts, and the margin span then covers
            // it.
            output.insert(start, orderNumber + ". ");
            output.setSpan(new LeadingMarginSpan.Standard(parents.size() * 15), start, output.length(), 0);
        }
    }
}
